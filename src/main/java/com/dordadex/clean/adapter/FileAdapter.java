/*
 * Lists file paths, showing each file's size, modification time, name, a selection box and a
 * thumbnail or type icon. Selection is held in selectList, a list of paths that the host can read
 * or replace. Ticking a box adds its path once, unticking removes it, and onFileCheckChange is
 * notified after each tap. loadPic chooses the picture from the MIME type guessed from the file
 * name, and falls back on the extension for archives and APKs. Taps on the thumbnail go to the
 * base adapter's child-click listener.
 */
package com.dordadex.clean.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.base.mclibrary.utils.currency.FileUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jiajunhui.xapp.medialoader.config.FileLoaderConfig;
import com.dordadex.clean.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FileAdapter(List<String> data) {
        super(R.layout.clean_recy_file, data);
    }

    /**
     * Holds the selected paths, with each path at most once. setSelectList swaps the reference, so
     * later taps change the caller's list directly.
     */
    List<String> selectList = new ArrayList<>();

    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public void setOnFileCheckChange(FileAdapter.onFileCheckChange onFileCheckChange) {
        this.onFileCheckChange = onFileCheckChange;
    }

    onFileCheckChange onFileCheckChange;

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // File.length() gives 0 for a missing file, so a deleted path shows a zero size instead of
        // failing.
        helper.setText(R.id.tv_file_size, FileUtils.FormetFileSize(new File(item).length()));
        helper.setText(R.id.tv_file_time, FileUtils.getFileLastModifiedTime(new File(item).lastModified()));
        helper.setText(R.id.tv_file_name, new File(item).getName());
        ImageView iv = helper.getView(R.id.iv_file);
        // Registers the thumbnail for the base adapter's child-click callback, which reports the
        // row position.
        helper.addOnClickListener(R.id.iv_file);
        final CheckBox cbSelect = helper.getView(R.id.cb_select);
        // Recycled rows must take their tick from selectList on each bind. contains is a linear
        // scan, so the cost grows with the number of selected paths.
        cbSelect.setChecked(selectList.contains(item));
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbSelect.isChecked()) {
                    // The contains checks keep each path in the list at most once and make a
                    // repeated untick harmless.
                    if (!selectList.contains(item)) {
                        selectList.add(item);
                    }
                } else {
                    if (selectList.contains(item)) {
                        selectList.remove(item);
                    }
                }
                if (onFileCheckChange != null) {
                    onFileCheckChange.onChanged();
                }
            }
        });

        loadPic(iv,new File(item));
    }
    private void loadPic(ImageView iv, File item) {
        // The guess uses only the file name's suffix. It returns null for unknown suffixes, which
        // is why each MIME branch below checks for null first.
        String mimeType = URLConnection.guessContentTypeFromName(item.getAbsolutePath());
        // The extension keeps its leading dot, e.g. "backup.tar.zip" gives ".zip". A name with no
        // dot yields the literal "unknow".
        String extension = item.getName().contains(".") ? item.getName().substring(item.getName().lastIndexOf(".")) : "unknow";

        // Icons get 3dp of padding by default. Only the image, video and loaded-APK-icon cases set
        // it back to 0.
        iv.setPadding(dp2Px(mContext, 3),dp2Px(mContext, 3),dp2Px(mContext, 3),dp2Px(mContext, 3));
        // A recycled row may still wait for an earlier image load and keep its center crop.
        Glide.with(mContext).clear(iv);
        // FIT_CENTER keeps icons whole. The image and video branches switch to CENTER_CROP so
        // thumbnails fill the square.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mimeType != null && mimeType.startsWith("audio/")){
            iv.setImageResource(R.drawable.manager_ic_file_audio);
        }else if (mimeType != null && mimeType.startsWith("video/")){
            iv.setPadding(0,0,0,0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The video is passed as a file Uri, and Glide decodes a frame from it to use as the
            // thumbnail.
            Glide.with(mContext)
                    .load(Uri.fromFile(item))
                    .into(iv);
        }else if (mimeType != null && mimeType.startsWith("image/")){
            iv.setPadding(0,0,0,0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images are loaded by path and cropped to fill the view.
            Glide.with(mContext)
                    .load(item.getPath())
                    .into(iv);

        }else if (FileLoaderConfig.documentMIME.contains(mimeType)){
            // Within the document types, four exact MIME strings get their own icons. Every other
            // document type gets the generic document icon.
            if (mimeType.equals("text/plain")) {
                iv.setImageResource(R.drawable.manager_ic_file_text);
            }else if (mimeType.equals("application/pdf")) {
                iv.setImageResource(R.drawable.manager_ic_file_pdf);
            }else if (mimeType.equals("application/msword")) {
                iv.setImageResource(R.drawable.manager_ic_file_word);
            }else if (mimeType.equals("application/vnd.ms-excel")) {
                iv.setImageResource(R.drawable.manager_ic_file_xls);
            }else {
                iv.setImageResource(R.drawable.manager_ic_file_doc_default);
            }
        }else if (FileLoaderConfig.zipExtension.contains(extension)){
            iv.setImageResource(R.drawable.manager_ic_file_zip);
        }else if (FileLoaderConfig.apkExtension.contains(extension)){
            PackageManager pm = mContext.getPackageManager();
            // Parses the APK file without installing it. A null result, such as from a damaged
            // archive, falls back to the generic APK icon.
            PackageInfo info = pm.getPackageArchiveInfo(item.getPath(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // 指定路径后才能从未安装的apk中加载图标
                ApplicationInfo ai = info.applicationInfo;
                ai.sourceDir = item.getPath();
                ai.publicSourceDir = item.getPath();
                iv.setImageDrawable(ai.loadIcon(pm));
                iv.setPadding(0,0,0,0);

            } else {
                iv.setImageResource(R.drawable.manager_ic_file_apk);
            }
        }else {
            // Anything not matched above gets the generic document icon.
            iv.setImageResource(R.drawable.manager_ic_file_doc_default);
        }
    }

    /**
     * dp转换为px
     *
     * @param context context
     * @param dp      dp
     * @return px值
     */
    public static int dp2Px(Context context, float dp) {
        // Multiplies dp by the screen density, and the cast truncates. For example, 3dp at density
        // 2.75 gives 8.25, so the result is 8 px.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                dm);
    }
    /**
     * Called after every checkbox tap, once selectList already holds the new state.
     */
    public interface onFileCheckChange {
        void onChanged();
    }
}
