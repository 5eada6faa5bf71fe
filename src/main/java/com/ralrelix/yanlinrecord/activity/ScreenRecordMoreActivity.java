/*
 * Lists saved screen recordings from the greenDAO database, newest AddTime first, and lets the
 * user play, rename, share or delete each one. initView loads the rows and builds the adapter over
 * them. setListener attaches the adapter to the RecyclerView with an empty-state view and routes
 * child clicks. The cover opens the file in an outside video player if it still exists, and the
 * more button opens a three-item menu. Rename and delete act on the file on disk, the database row
 * and the adapter's data together.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptInputDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.dialog.SelectorDialog;
import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.views.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.ScreenRecordDao;
import com.ralrelix.yanlinrecord.utils.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecordMoreActivity extends BaseActivity<RecordActivityCollectionBinding> {
    /**
     * Replaced in initView by the query result, which the adapter then wraps.
     */
    List<ScreenRecord> list = new ArrayList<>();
    ScreenRecordAdapter adapter = null;

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // orderDesc on AddTime puts the most recently added recording at position 0.
        list = DBManager.get().getScreenRecordDao().queryBuilder().orderDesc(ScreenRecordDao.Properties.AddTime).list();
        adapter = new ScreenRecordAdapter(list);

    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);

        EmptyView view = new EmptyView(this);
        view.setEmptyText("暂无录屏");
        adapter.setEmptyView(view);

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_cover) {
                    // A row can outlive its file on disk, so playback is refused with a toast when
                    // the path no longer exists.
                    if (!new File(ScreenRecordMoreActivity.this.adapter.getItem(position).getPath()).exists()) {
                        toastMsg("文件不存在");
                        return;
                    }

                    openVideo(ScreenRecordMoreActivity.this.adapter.getItem(position).getPath());

                } else if (view.getId() == R.id.iv_more) {
                    showSelect(position);
                }
            }
        });
    }


    private void showSelect(int position) {
        // The row is read once here and shared by all three menu actions.
        ScreenRecord item = adapter.getItem(position);
        SelectorDialog selectorDialog = new SelectorDialog(this);
        // The count 3 must match both arrays, and each listener is paired by index with the label
        // at the same position.
        selectorDialog.showSelectDialog(3, new String[]{"重命名", "分享", "删除"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Base name is the title up to its first dot. For "my.clip.mp4" it is
                        // "my", so the kept suffix, title.substring(2), is ".clip.mp4".
                        String fileName = item.getTitle().split("\\.")[0];
                        PromptInputDialog dialog = new PromptInputDialog(ScreenRecordMoreActivity.this, "请输入新的文件名", new PromptInputDialog.PromptClickSureListener() {
                            @Override
                            public void onSure(String content) {
                                // A new name containing a dot is rejected, so the user can change
                                // only the part before the first dot and the suffix is never
                                // altered.
                                if(content.contains(".")){
                                    toastMsg("文件名不合法，请重新输入");
                                    return;
                                }
                                // Only the title part of the path is swapped. With title
                                // "clip.mp4" and input "trip", ".../clip.mp4" becomes
                                // ".../trip.mp4". String.replace changes every match, so a title
                                // that also appears elsewhere in the path is replaced there too.
                                String newPathName = item.getPath().replace(item.getTitle(),content + item.getTitle().substring(fileName.length()));
                                // The file on disk is renamed first; a name already taken would
                                // overwrite that file, so it is refused. Only a rename that
                                // succeeded updates the record and the database row.
                                if (new File(newPathName).exists()) {
                                    toastMsg("文件名已存在，请重新输入");
                                    return;
                                }
                                if (!new File(adapter.getItem(position).getPath()).renameTo(new File(newPathName))) {
                                    toastMsg("重命名失败");
                                    return;
                                }
                                item.setPath(newPathName);
                                // getTitle still returns the old title on this line, so the suffix
                                // is cut at the same point used to build newPathName.
                                item.setTitle(content + item.getTitle().substring(fileName.length()));
                                DBManager.get().getScreenRecordDao().update(item);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onClose() {
                            }
                        });
                        // The input is prefilled with the current base name, and the menu is
                        // closed once the rename dialog is up.
                        dialog.show();
                        dialog.setContent(fileName);
                        selectorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the stored path with a generic video MIME type; no existence
                        // check is made first.
                        ShareUtil.shareFile(ScreenRecordMoreActivity.this, item.getPath(), "video/*");
                        selectorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new PromptThemeDialog(ScreenRecordMoreActivity.this, "确认删除吗？", new PromptThemeDialog.PromptClickSureListener() {
                            @Override
                            public void onSure() {
                                // Deletion runs in order: the file, then the database row, then
                                // the adapter row at the position captured when the menu opened.
                                FileUtils.deleteFile(new File(item.getPath()));
                                DBManager.get().getScreenRecordDao().delete(item);
                                adapter.remove(position);
                                toastMsg("删除成功");
                            }

                            @Override
                            public void onClose() {
                            }
                        }).show();
                        selectorDialog.dismiss();
                    }
                }});
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("我的文件");
    }

    private void openVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, this.getApplication().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The player is started in a new task that is cleared first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Without this grant the receiving player could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }

}
