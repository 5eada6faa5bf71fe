/*
 * Scans external storage on a background thread, sorts visible files into six categories and shows
 * the running byte total of each, and lets each category be opened in FileActivity. Once the
 * all-files permission is granted, locaCacheFile resets the two maps and walks the tree through
 * scanFile. Each entry passes through a SizeCallBack, which files it by MIME type or extension
 * into fileMap and sizeMap under indices 0 to 5 (audio, video, document, image, apk, zip).
 * updateUI posts the totals to the UI thread, throttled while scanning, and at the end loadSuccess
 * stores each path list as JSON under "manage0" to "manage5". Returning from FileActivity with
 * RESULT_OK marks refresh, and onResume then rebuilds the totals from those stored lists.
 */
package com.dordadex.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.jiajunhui.xapp.medialoader.config.FileLoaderConfig;
import com.dordadex.clean.SizeCallBack;
import com.dordadex.clean.activity.FileActivity;
import com.dordadex.clean.base.BaseConstant;
import com.dordadex.clean.base.BaseFragment;
import com.dordadex.clean.databinding.CleanFragmentFileBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionManager;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileFragment extends BaseFragment<CleanFragmentFileBinding> {
    String cachePath = Environment.getExternalStorageDirectory() + "/"; // 扫描路径
    long nearData = System.currentTimeMillis() / 1000; // 当前时间
    int day = 15; // 过滤时间
    /**
     * Fifteen days in seconds: 15 × 24 × 3600 = 1,296,000.
     */
    int near_interval = day * 24 * 3600; // 近期文件 换算成秒。
    /**
     * Both maps are keyed by category index 0 to 5; the scan thread adds to them while updateUI
     * reads sizeMap on the UI thread.
     */
    Map<Integer, List<String>> fileMap = new HashMap<>(); // 保存的文件。
    Map<Integer, Long> sizeMap = new HashMap<>(); // 文件大小
    /**
     * Highest category index, not a count: every loop runs i from 0 to sort inclusive, which gives
     * six categories.
     */
    int sort = 5;
    String scanFile = ""; // 正在扫描的文件名称
    /**
     * Starts 10 ms in the past so that the first in-progress updateUI call already clears its 5 ms
     * throttle.
     */
    long updateTime = System.currentTimeMillis() - 10;
    /**
     * Cleared in onDestroyView and read by the scan thread, hence volatile; once it is false, the
     * walk, the callback and loadSuccess all return early.
     */
    volatile boolean isRunning = true;
    /**
     * Set by onActivityResult and consumed in onResume, which runs after the result arrives when
     * returning from FileActivity.
     */
    boolean refresh = false;

    @Override
    public void initView() {
    }

    @Override
    protected CleanFragmentFileBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return CleanFragmentFileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Each tile opens FileActivity with a type of "manage" plus its category index (audio 0,
        // video 1, doc 2, pic 3, apk 4, zip 5). This is the same key under which cache() stored
        // that category's paths, and the result comes back under ACTIVITY_REQUEST_CODE_1.
        binding.llAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage0"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage1"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.llDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage2"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage3"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.llApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage4"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.llZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canEnter())
                    return;
                startActivityForResult(new Intent(getActivity(), FileActivity.class).putExtra("type", "manage5"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
    }


    @Override
    public void setOthers() {

        new Ad_Feed_Utils().show_ad(getActivity(), binding.flAd, "clean_file_home", 0);

        // With the permission already held, the prompt is hidden and requestPermissions still
        // runs, because its onGranted callback is what starts the scan; otherwise the scan waits
        // until the prompt button is tapped.
        if (XXPermissions.isGranted(getActivity(), LConstant.getAllFilePermission())) {
            binding.llPermission.setVisibility(View.GONE);
            requestPermissions();
        } else {
            binding.llPermission.setVisibility(View.VISIBLE);
            binding.tvPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions();
                }
            });
        }
    }

    /**
     * 申请读写允许
     */
    private void requestPermissions() {
        LApp.activityTop = getActivity();
        PermissionManager.requestPermission(LConstant.getAllFilePermission(), "为了获取手机各类文件数据，我们需要您的获取您的文件存储权限。", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                // The permission is checked again rather than taken from the callback, so the
                // prompt stays visible if access is still missing, yet locaCacheFile is started
                // either way.
                if (XXPermissions.isGranted(getActivity(), LConstant.getAllFilePermission())) {
                    binding.llPermission.setVisibility(View.GONE);
                } else {
                    binding.llPermission.setVisibility(View.VISIBLE);

                }
                locaCacheFile();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the feed ad under the same tag that setOthers passed to show_ad.
        Ad_Feed_Utils.cancelTag("clean_file_home");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            refreshFileSize();
        }
    }

    /**
     * Rebuilds both maps from the path lists that cache() saved, so no directory walk is needed; a
     * listed path whose file no longer exists stays in fileMap but adds nothing to the size.
     */
    private void refreshFileSize() {
        for (int i = 0; i <= this.sort; i++) {
            List<String> paths = JsonPraise.opt001ListData(SPUtils.getString(getActivity(), "manage" + i, ""), new TypeToken<List<String>>() {
            }.getType());

            long size = 0;
            for (String path : paths) {
                File f = new File(path);
                if (f.exists())
                    size += f.length();
            }
            fileMap.put(i, paths);
            sizeMap.put(i, size);
        }

        // Passing true skips the throttle and shows the status as complete.
        updateUI(true);
    }

    /**
     * 检查是否允许进入
     */
    private boolean canEnter() {

        // Entry into any category is refused with a toast until the all-files permission is held.
        if (manager.checkPermission(LConstant.getAllFilePermission())) {
            return true;
        }
        toastMsg("请点击上方按钮进行权限获取。");
        return false;
    }

    /**
     * Gives every index an empty list and a zero size; the scan callback calls get(i) on these
     * without checking for null, so this must run before the thread starts.
     */
    private void intMap() {
        for (int i = 0; i <= this.sort; i++) {
            fileMap.put(i, new ArrayList<>());
            sizeMap.put(i, 0l);
        }
    }

    /**
     * 扫描目录，统计文件分类包含的文件以及大小
     */
    private void locaCacheFile() {
        intMap();
        // The walk runs off the UI thread, and loadSuccess runs on that same thread after scanFile
        // returns, so the cache is written only after the whole tree has been visited.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File catch_file = new File(cachePath);
                scanFile(catch_file, new SizeCallBack() {
                    @Override
                    public void addSize(File file) {

                        if (!isRunning) {
                            return;
                        }
                        // Directories reach this callback too; for them it only updates the status
                        // path and triggers a throttled UI refresh.
                        scanFile = file.getAbsolutePath();
                        if (!file.isDirectory() && !file.isHidden()) {
                            String extension = null;
                            if (file.getName().contains(".")) {
                                // The extension is taken from the last dot: "a.tar.gz" gives
                                // ".gz", and a name ending in a dot gives ".".
                                extension = file.getName().substring(file.getName().lastIndexOf("."));
                            } else
                                extension = "unknow";
                            // Names without a dot are skipped entirely.
                            if (!extension.equals("unknow")) {
                                String mimeType = URLConnection.guessContentTypeFromName(file
                                        .getAbsolutePath());

                                // The order of the tests settles overlaps: the audio, video and
                                // image MIME prefixes are tried first, then the document MIME set,
                                // and only then the zip and apk extension sets. A file that
                                // matches none of them is counted nowhere.
                                if (mimeType != null && mimeType.startsWith("audio/")) {
                                    //音频
                                    fileMap.get(0).add(file.getAbsolutePath());
                                    sizeMap.put(0, sizeMap.get(0) + file.length());
                                } else if (mimeType != null && mimeType.startsWith("video/")) {
                                    //视频
                                    fileMap.get(1).add(file.getAbsolutePath());
                                    sizeMap.put(1, sizeMap.get(1) + file.length());
                                } else if (mimeType != null && mimeType.startsWith("image/")) {
                                    //图像
                                    fileMap.get(3).add(file.getAbsolutePath());
                                    sizeMap.put(3, sizeMap.get(3) + file.length());
                                } else if (FileLoaderConfig.documentMIME.contains(mimeType)) {
                                    //文档
                                    fileMap.get(2).add(file.getAbsolutePath());
                                    sizeMap.put(2, sizeMap.get(2) + file.length());
                                } else if (FileLoaderConfig.zipExtension.contains(extension)) {
                                    // zip
                                    fileMap.get(5).add(file.getAbsolutePath());
                                    sizeMap.put(5, sizeMap.get(5) + file.length());
                                } else if (FileLoaderConfig.apkExtension.contains(extension)) {
                                    // apk
                                    fileMap.get(4).add(file.getAbsolutePath());
                                    sizeMap.put(4, sizeMap.get(4) + file.length());
                                }
                            }

                        }
                        updateUI(false);

                    }
                });

                loadSuccess();
            }
        }).start();
    }

    /**
     * 遍历
     */
    private void scanFile(final File file, final SizeCallBack back) {

        // Depth-first walk: each visible entry is handed to the callback before a directory is
        // descended into, so the status path shows a folder before its contents.
        if (file == null || !file.exists()) {
            return;
        }
        // Checked once per directory, so after onDestroyView the recursion unwinds without listing
        // further folders.
        if (!isRunning) {
            return;
        }

        File[] fileArray = file.listFiles();
        // 无法读取的目录
        if (fileArray == null) {
            return;
        }
        for (int i = 0; i < fileArray.length; i++) {
            if (null != back) {
                // Any path containing "/Android/" is skipped together with everything below it,
                // since that directory is neither reported nor recursed into.
                if (fileArray[i].getAbsolutePath().contains("/Android/")) {
                    continue;
                }
                if (!fileArray[i].isHidden()) {
                    back.addSize(fileArray[i]);// 首先统计所有文件的大小和数量
                    if (fileArray[i].isDirectory() && !fileArray[i].isHidden()) {
                        // 只对文件夹递归
                        scanFile(fileArray[i], back);
                    }
                }
            }
        }

    }

    /**
     * 扫描成功。
     */
    private void loadSuccess() {

        // If the view was destroyed mid-scan, neither the final UI update nor the cache write
        // happens, and the stored lists keep their previous contents.
        if (!isRunning) {
            return;
        }
        updateUI(true);
        cache();
    }

    /**
     * 缓存数据
     */
    private void cache() {

        for (int i = 0; i <= this.sort; i++) {
            // Each list is stored as JSON under "manage" plus its index, the same keys that
            // refreshFileSize reads and that the tiles pass to FileActivity.
            SPUtils.saveString("manage" + i, JsonPraise.objToJson(fileMap.get(i)));
        }

    }

    /**
     * 更新UI 统计结果
     * 5毫秒更新一次
     */
    private void updateUI(final boolean isComplete) {

        // In-progress updates that come within 5 ms of the last one are dropped; for example, a
        // call 3 ms later returns here. A completion call always goes through.
        if (System.currentTimeMillis() - updateTime < 5 && !isComplete) {
            return;
        }
        updateTime = System.currentTimeMillis();
        // getActivity() returns null once the fragment is detached, and a post from the scan
        // thread can land after that; it is then dropped.
        Activity activity = getActivity();
        if (activity == null) return;
        // The runnable reads sizeMap and scanFile when it runs on the UI thread, so it shows the
        // latest values rather than those at the time it was posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isComplete)
                    binding.tvStatus.setText("扫描完成");
                else
                    binding.tvStatus.setText(scanFile);
                // 音频
                binding.tvTypeAudio.setText(FileUtils.FormetFileSize(sizeMap.get(0)));
                // 视频
                binding.tvTypeVideo.setText(FileUtils.FormetFileSize(sizeMap.get(1)));
                // 文档
                binding.tvTypeDoc.setText(FileUtils.FormetFileSize(sizeMap.get(2)));
                // 图片
                binding.tvTypePic.setText(FileUtils.FormetFileSize(sizeMap.get(3)));
                // apk
                binding.tvTypeApk.setText(FileUtils.FormetFileSize(sizeMap.get(4)));
                // zip
                binding.tvTypeZip.setText(FileUtils.FormetFileSize(sizeMap.get(5)));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan thread stops at its next isRunning check; the thread itself is not interrupted.
        isRunning = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a category screen marks a refresh, and the maps are then
        // rebuilt in onResume.
        if (requestCode == BaseConstant.ACTIVITY_REQUEST_CODE_1 && resultCode == Activity.RESULT_OK) {
            refresh = true;
        }
    }
}
