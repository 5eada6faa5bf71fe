/*
 * Lists the saved file paths of one category and lets the user select, sort, open and delete them,
 * beside a feed ad. The "type" extra is the SPUtils key the path list is read from in initView,
 * the key it is written back to after a deletion, and the key that picks the title. The selection
 * is held by the adapter, and solveFile turns it into a total size on the clean button after each
 * change. Deletion asks for confirmation, removes the files on a background thread, then updates
 * the list, the stored JSON and the activity result on the UI thread.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.BottomSelectDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.base.mclibrary.views.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dordadex.clean.R;
import com.dordadex.clean.adapter.FileAdapter;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.databinding.CleanActivityFileBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileActivity extends BaseActivity<CleanActivityFileBinding> {

    /**
     * Storage key and category id from the "type" extra; getTypeTitle switches on it, so it must
     * be non-null by the time setOthers runs.
     */
    String type;

    @Override
    protected CleanActivityFileBinding getViewBinding() {
        return CleanActivityFileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // The value stored under the type key is parsed as a JSON list of path strings, which
        // becomes the adapter's data.
        String jsonData = SPUtils.getString(this, type, "");
        fileList = JsonPraise.opt001ListData(jsonData, new TypeToken<List<String>>() {
        }.getType());
        fileAdapter = new FileAdapter(fileList);
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(fileAdapter);
        // Each checkbox change in the adapter recomputes the selected size shown on the clean
        // button.
        fileAdapter.setOnFileCheckChange(new FileAdapter.onFileCheckChange() {
            @Override
            public void onChanged() {
                solveFile();
            }
        });
        EmptyView emptyView = new EmptyView(this);
        fileAdapter.setEmptyView(emptyView);
        fileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_file) {
                    try {
                        // Any exception while building the intent or starting it, such as
                        // ActivityNotFoundException when no app can open the file, is caught and
                        // shown as a toast instead of crashing.
                        Intent intent = com.dordadex.clean.utils.FileUtils.openFile(FileActivity.this, fileAdapter.getItem(position));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        toastMsg("未知错误");
                    }
                }
            }
        });

        binding.tvCleanFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is offered only when the adapter reports a non-empty
                // selection.
                if (!Utils.isEmptyList(fileAdapter.getSelectList())) {
                    deleteFile();
                } else {
                    toastMsg("请先选择需要清理的文件");
                }
            }
        });
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.title.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
        binding.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbSelect.isChecked()) {
                    // Select-all copies the current data into a new list, so the selection is a
                    // separate list from the data that deleteFileNext later shortens with
                    // removeAll.
                    fileAdapter.setSelectList(new ArrayList<String>(fileAdapter.getData()));
                    fileAdapter.notifyDataSetChanged();
                } else {
                    fileAdapter.setSelectList(new ArrayList<String>());
                    fileAdapter.notifyDataSetChanged();
                }
                solveFile();
            }
        });

    }


    private void showSortDialog() {
        BottomSelectDialog dialog = new BottomSelectDialog(FileActivity.this, Arrays.asList("时间", "名称", "大小"), new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                changeSort(position);
            }
        });
        dialog.show();
    }

    /**
     * position is the index of the chosen dialog item: 0 time, 1 name, 2 size, in the order passed
     * to BottomSelectDialog.
     */
    private void changeSort(int position) {
        if (Utils.isEmptyList(fileAdapter.getData())) {
            toastMsg("暂无可排序的文件");
            return;
        }

        // Sorts the adapter's own data list in place, so the views only need a
        // notifyDataSetChanged afterwards.
        Collections.sort(fileAdapter.getData(), new Comparator<String>() {
            @Override
            public int compare(String st1, String st2) {
                File f1 = new File(st1);
                File f2 = new File(st2);

                if (position == 0) {  //时间
                    // Arguments are swapped for newest first: f1 modified at 100 and f2 at 200
                    // gives Long.compare(200, 100) = 1, so f1 sorts after f2. A missing file
                    // reports 0 and goes last.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                } else if (position == 1) {  //名称
                    return f1.getName().compareToIgnoreCase(f2.getName());
                } else if (position == 2) {  //大小
                    // Also swapped, so the largest file comes first; a missing file has length 0
                    // and sorts to the end.
                    return Long.compare(f2.length(), f1.length());
                }
                // Any other position makes every pair equal, and since Collections.sort is stable
                // the order stays as it was.
                return 0;
            }
        });
        // Scrolls back to the top so the first item of the new order is visible.
        binding.recyData.scrollToPosition(0);
        fileAdapter.notifyDataSetChanged();
    }

    List<String> fileList;
    FileAdapter fileAdapter;

    private void deleteFile() {
        PromptThemeDialog dialog = new PromptThemeDialog(this, "是否确认删除？数据删除后不可恢复，请谨慎清理。", new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                // This catch sees only exceptions thrown while starting the work, not those thrown
                // later on the background thread.
                try {
                    deleteFileNext();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
    }

    private void deleteFileNext() {
        // The loading indicator stays up until the UI-thread runnable below dismisses it.
        showLoading();

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only the files are deleted here; the adapter's list, which the UI thread draws,
                // is changed on the UI thread below.
                List<String> selectList = fileAdapter.getSelectList();
                // Each selected file is deleted from disk; the path list is then shortened below.
                for (String path : selectList) {
                    new File(path).delete();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // removeAll drops every entry equal to a selected path, duplicates included.
                        fileAdapter.getData().removeAll(selectList);
                        // The shortened list is written back under the same type key, so the next
                        // visit reads it in initView without the deleted paths.
                        SPUtils.saveString(type, JsonPraise.objToJson(fileAdapter.getData()));
                        dismissLoading();
                        // A new empty list replaces the selection rather than clearing the old one.
                        fileAdapter.setSelectList(new ArrayList<String>());
                        fileAdapter.notifyDataSetChanged();
                        // With the selection now empty, this resets the button label to the plain
                        // text.
                        solveFile();
                        // RESULT_OK lets a caller that used startActivityForResult know a deletion
                        // ran.
                        setResult(RESULT_OK);
                    }
                });
            }
        }.start();
    }

    /**
     * Sums File.length over the selection, which is 0 for a missing path. For example, files of
     * 1024 and 2048 bytes give 3072, which FormetFileSize formats into the label; a total of 0,
     * from an empty selection or empty files, shows the bare label.
     */
    private void solveFile() {
        List<String> selectList = fileAdapter.getSelectList();
        long size = 0;
        for (String path : selectList) {
            size += new File(path).length();
        }

        if (size == 0) {
            binding.tvCleanFile.setText("清理");
        } else {
            binding.tvCleanFile.setText("清理(" + FileUtils.FormetFileSize(size) + ")");
        }
    }

    @Override
    public void setOthers() {


        binding.title.tvTitle.setText(getTypeTitle());
        binding.title.tvRight.setText("排序");
        binding.title.tvRight.setVisibility(View.VISIBLE);

        // The ad is shown under the "clean_file" tag, which onDestroy later cancels.
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_file", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("clean_file");
    }

    /**
     * Returns an empty title for any key not listed here. A null type makes this switch throw,
     * since a switch on a String calls its hashCode.
     */
    private String getTypeTitle() {
        switch (type) {
            case "file1":
                return "大文件";
            case "file2":
                return "安装包";
            case "manage0":
                return "音频";
            case "manage1":
                return "视频";
            case "manage2":
                return "文档";
            case "manage3":
                return "图片";
            case "manage4":
                return "安装包";
            case "manage5":
                return "压缩包";
            case "wechat0":
                return "图片";
            case "wechat1":
                return "语音";
            case "wechat2":
                return "视频";
            case "wechat3":
                return "视频缩略图";
            case "wechat4":
                return "文件";
            case "wechat5":
                return "过旧文件";
            case "wechat6":
                return "过大文件";
            case "wechat7":
                return "一键清理";
        }
        return "";
    }

    /**
     * Left empty: every listener is set up in initView.
     */
    @Override
    public void setListener() {
    }

}
