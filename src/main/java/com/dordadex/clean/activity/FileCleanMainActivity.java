/*
 * Scans shared storage on a background thread, sorting entries into empty folders, large files and
 * installer packages, and shows running counts and byte totals. setOthers and loadFile handle the
 * storage permission and lead to locaCacheFile. locaCacheFile resets the maps, walks the tree
 * through scanFile and its addSize callback, and ends in loadSuccess, which saves the lists to
 * SPUtils and enables the three actions. The empty-folder action deletes the listed folders here,
 * while the other two open FileActivity; an OK result from it sets refresh so that onResume
 * rebuilds the totals from the saved lists. fileMap, sizeMap and scanFile are written by the scan
 * thread and read by the UI updates.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.dordadex.clean.SizeCallBack;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.base.BaseConstant;
import com.dordadex.clean.databinding.CleanActivityFileCleanMainBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans shared storage for empty folders (key 0), files of at least 10 MB other than APK files
 * (key 1) and APK files (key 2), showing running totals and saving the path lists to SPUtils as
 * "file0".."file2".
 */
public class FileCleanMainActivity extends BaseActivity<CleanActivityFileCleanMainBinding> {
    /**
     * Root of the walk, with a trailing slash; everything under it that scanFile does not skip
     * gets classified.
     */
    String cachePath = Environment.getExternalStorageDirectory() + "/";
    /**
     * Paths per category key, 0 to sort. intMap must fill every key before a scan, since addSize
     * and updateUI call get without a null check.
     */
    Map<Integer, List<String>> fileMap = new HashMap<>();
    /**
     * Running byte total per key for keys 1 and 2. Key 0 holds summed folder lengths after a scan
     * but a folder count after refreshFileSize.
     */
    Map<Integer, Long> sizeMap = new HashMap<>();
    /**
     * Highest category key. Every loop over the maps runs from 0 to sort inclusive, which gives
     * three keys.
     */
    int sort = 2;
    /**
     * Last path the scan reported, shown on the status line while the scan runs.
     */
    String scanFile = "";

    /**
     * Starts 10 ms in the past, so the first throttled updateUI call already passes the 5 ms
     * check.
     */
    long updateTime = System.currentTimeMillis() - 10;
    /**
     * Cleared in onDestroy; once it is false, the walk, the addSize callback and loadSuccess all
     * stop.
     */
    boolean isRunning = true;
    /**
     * Set by an OK result from FileActivity and consumed once in onResume.
     */
    boolean refresh = false;

    @Override
    protected CleanActivityFileCleanMainBinding getViewBinding() {
        return CleanActivityFileCleanMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {


    }

    @Override
    public void setListener() {
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Asks for confirmation first, because cleanEmptyDirary deletes on disk.
        binding.tvEmptyDiroryClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptThemeDialog(FileCleanMainActivity.this, "是否确认清理空文件夹", new PromptThemeDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        cleanEmptyDirary();
                    }

                    @Override
                    public void onClose() {

                    }
                }).show();
            }
        });
        binding.tvFileBigClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the SPUtils key name of the large-file list as the type extra. The
                // request code lets onActivityResult recognise the return.
                startActivityForResult(new Intent(FileCleanMainActivity.this, FileActivity.class).putExtra("type", "file1"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvApkCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FileCleanMainActivity.this, FileActivity.class).putExtra("type", "file2"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
    }

    private void cleanEmptyDirary() {
        showLoading();
        // Deletes on a worker thread behind a loading dialog, then reports and redraws on the UI
        // thread. It needs key 0 of fileMap filled by intMap, a scan or refreshFileSize.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<String> list = fileMap.get(0);
                // File.delete() on a folder that has gained entries since the scan fails; such a
                // folder stays listed and is not counted in the toast.
                List<String> left = new ArrayList<>();
                for (String path : list) {
                    if (!new File(path).delete()) left.add(path);
                }
                fileMap.put(0, left);
                // Saves the shortened list too, so a later refreshFileSize does not bring back the
                // deleted folders.
                SPUtils.saveString("file0", JsonPraise.objToJson(left));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // The count is the folders actually deleted: 8 listed and 2 refused gives
                        // 6.
                        toastMsg("本次共清理" + (list.size() - left.size()) + "个空文件夹");
                        // Passing true bypasses the throttle, so the new folder count is drawn at
                        // once.
                        updateUI(true);
                    }
                });
            }
        }.start();
    }

    @Override
    public void setOthers() {
        binding.title.tvTitle.setText("文件清理");
        // If the all-files permission is already held, the scan starts straight away. Otherwise
        // the panel stays visible and its button runs the same loadFile.
        if (XXPermissions.isGranted(this, LConstant.getAllFilePermission())) {
            binding.llPermission.setVisibility(View.GONE);
            loadFile();
        } else {
            binding.llPermission.setVisibility(View.VISIBLE);
            binding.tvPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFile();
                }
            });
        }
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_file_main", 0);
        new Ad_Screen_Utils().init(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before rebuilding, so the reload runs once per OK result and not on
        // every later resume.
        if (refresh) {
            refresh = false;
            refreshFileSize();
        }
    }

    /**
     * Rebuilds the maps from the lists saved under "file0".."file2" instead of rescanning. Key 0
     * gets the folder count. Keys 1 and 2 get the summed length of listed paths that still exist,
     * so a removed file leaves the total while its path stays in the list: paths of 30 MB, 20 MB
     * and a deleted file give 50 MB with three entries.
     */
    private void refreshFileSize() {
        List<String> data;
        for (int i = 0; i <= sort; i++) {
            data = JsonPraise.opt001ListData(SPUtils.getString(this, "file" + i, ""), new TypeToken<List<String>>() {
            }.getType());
            long size = 0;
            if (i == 0) {
                fileMap.put(i, data);
                sizeMap.put(i, Long.parseLong(data.size() + ""));
            } else {
                for (String path : data) {
                    File file = new File(path);
                    if (file.exists())
                        size += file.length();
                }
                fileMap.put(i, data);
                sizeMap.put(i, size);
            }
        }
        updateUI(true);
    }

    private void loadFile() {
        // If the check passes, scans at once. Otherwise asks through PermissionManager and scans
        // only in onGranted; on denial the permission panel is left as it is.
        if (manager.checkPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            locaCacheFile();
        } else {
            LApp.activityTop = this;
            PermissionManager.requestPermission(LConstant.getAllFilePermission(), "为了扫描您的本地文件数据，我们需要您的文件存储权限", new PermissionManager.PermissionCallBack() {
                @Override
                public void onGranted() {
                    locaCacheFile();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    private void intMap() {
        for (int i = 0; i <= sort; i++) {
            fileMap.put(i, new ArrayList<>());
            sizeMap.put(i, 0L);
        }
    }

    private void locaCacheFile() {
        // Checked again here because this is also reached from the grant callback, after which the
        // panel should go away.
        if (XXPermissions.isGranted(this, LConstant.getAllFilePermission()))
            binding.llPermission.setVisibility(View.GONE);
        else
            binding.llPermission.setVisibility(View.VISIBLE);
        // Runs on the calling thread before the worker starts, so the callback never finds a
        // missing list and a rescan starts from zero.
        intMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(cachePath);
                scanFile(file, new SizeCallBack() {
                    @Override
                    public void addSize(File entry) {
                        // Once the activity is destroyed, scanFile may still report the current
                        // folder's remaining entries, but they are ignored here.
                        if (!isRunning) return;
                        scanFile = entry.getAbsolutePath();
                        //空文件目录
                        if (entry.isDirectory()) {
                            boolean isHave = true;
                            File[] children = entry.listFiles();
                            // A folder that cannot be listed (null) counts as empty, as does one
                            // with no entries. Hidden entries count as content, since listFiles
                            // returns them.
                            if (children == null || children.length == 0) isHave = false;
                            if (!isHave) {
                                fileMap.get(0).add(entry.getAbsolutePath());
                                sizeMap.put(0, sizeMap.get(0) + entry.length());
                            }
                        }
                        //apk
                        if (!entry.isDirectory() && (entry.getAbsolutePath().endsWith(".apk") || entry.getAbsolutePath().endsWith(".apk.1"))) {
                            fileMap.get(2).add(entry.getAbsolutePath());
                            sizeMap.put(2, sizeMap.get(2) + entry.length());
                        }
                        //大文件 (an installer package is counted under apk only)
                        else if (!entry.isDirectory() && entry.length() / (1024 * 1024) >= 10) {
                            fileMap.get(1).add(entry.getAbsolutePath());
                            sizeMap.put(1, sizeMap.get(1) + entry.length());
                        }
                        // Throttled to at most one redraw per 5 ms, since this runs for every
                        // entry walked.
                        updateUI(false);
                    }
                });
                // Runs on the scan thread after the walk returns, including after an early stop,
                // in which case loadSuccess returns at once.
                FileCleanMainActivity.this.loadSuccess();
            }
        }).start();
    }

    // Recursively reports every visible entry outside /Android/ to the callback.
    private void scanFile(File file, SizeCallBack callBack) {
        // isRunning is checked on entry to each folder, so after onDestroy the descent stops at
        // the next folder.
        if (file != null && file.exists() && isRunning) {
            File[] children = file.listFiles();
            // listFiles gives null for a folder that cannot be read, and its subtree is skipped.
            if (children == null) return;
            for (int i = 0; i < children.length; i++) {
                // The test is a substring match, so any folder named Android at any depth is left
                // out with its whole subtree, not only the top-level one.
                if (callBack != null && !children[i].getAbsolutePath().contains("/Android/") && !children[i].isHidden()) {
                    callBack.addSize(children[i]);
                    if (children[i].isDirectory() && !children[i].isHidden()) {
                        scanFile(children[i], callBack);
                    }
                }
            }
        }
    }

    /**
     * Finishes the scan with a final redraw, then saves and enables the actions on the UI thread.
     */
    private void loadSuccess() {
        if (!isRunning) return;
        updateUI(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lists are saved before the buttons are enabled, so the keys passed to
                // FileActivity already hold this scan's data.
                cache();
                binding.av.setVisibility(View.GONE);
                binding.tvEmptyDiroryClean.setEnabled(true);
                binding.tvFileBigClean.setEnabled(true);
                binding.tvApkCache.setEnabled(true);
            }
        });
    }

    private void cache() {
        // Each list is stored as JSON under "file" plus its key, the same keys that
        // refreshFileSize and cleanEmptyDirary use.
        for (int i = 0; i <= sort; i++)
            SPUtils.saveString("file" + i, JsonPraise.objToJson(fileMap.get(i)));
    }

    private void updateUI(boolean isFinish) {
        // Skips a redraw less than 5 ms after the last one unless isFinish is set. A progress call
        // 3 ms after a draw is dropped, but a final call always posts.
        if (System.currentTimeMillis() - updateTime < 5 && !isFinish) return;
        updateTime = System.currentTimeMillis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinish) binding.tvStatus.setText("扫描完成");
                else binding.tvStatus.setText(scanFile);
                binding.tvEmptyDirory.setText(fileMap.get(0).size() + "个");
                binding.tvBigCache.setText(FileUtils.FormetFileSize(sizeMap.get(1)));
                binding.tvApkCache.setText(FileUtils.FormetFileSize(sizeMap.get(2)));
                // Leaves out key 0: empty folders hold no file bytes, and refreshFileSize stores a
                // count there.
                binding.tvCacheAll.setText(FileUtils.FormetFileSize(sizeMap.get(1) + sizeMap.get(2)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan walk and its callback. A running cleanEmptyDirary does not check this
        // flag.
        isRunning = false;
        Ad_Feed_Utils.cancelTag("clean_file_main");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result marks a reload; a cancelled return leaves the totals as they were.
        if (requestCode == BaseConstant.ACTIVITY_REQUEST_CODE_1 && resultCode == RESULT_OK) {
            refresh = true;
        }
    }
}
