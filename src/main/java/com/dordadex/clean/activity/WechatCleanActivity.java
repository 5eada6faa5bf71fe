/*
 * Scans WeChat's download, picture and data folders for cache files and sorts them into eight
 * numbered buckets, each with a running byte total, and lets the user open FileActivity on a
 * bucket. Once storage permission is granted, locaCacheFile walks the folders on a background
 * thread, and each file it finds goes through updateCacheSize into fileMap and sizeMap. Meanwhile
 * updateUI posts throttled size labels to the UI thread. loadSuccess then saves each bucket's path
 * list as JSON under the key "wechat" plus its index and enables the buttons. When FileActivity
 * returns RESULT_OK, onResume reads those saved lists back and recounts sizes from the files still
 * present.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.dordadex.clean.SizeCallBack;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.base.BaseConstant;
import com.dordadex.clean.databinding.CleanActivityWechatCleanBinding;
import com.dordadex.clean.utils.FileUtils;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatCleanActivity extends BaseActivity<CleanActivityWechatCleanBinding> {
    /**
     * The three scanned roots, in order; only index 0, the Download/WeiXin folder, also has its
     * loose files collected.
     */
    List<String> wechatFolds = null;
    String cachePath = Environment.getExternalStorageDirectory()
            + "/Android/data/com.tencent.mm/MicroMsg/";
    /**
     * Maps a bucket index to absolute paths: as filled by the scan, 0 holds images, 1 audio, 2
     * video, 4 other downloads, 5 old files, 6 big files and 7 all files found.
     */
    Map<Integer, List<String>> fileMap = new HashMap<>();
    /**
     * Bytes per bucket, kept in step with fileMap by updateCacheSize.
     */
    Map<Integer, Long> sizeMap = new HashMap<>();
    /**
     * Highest bucket index; loops run from 0 to sort inclusive, so they cover eight buckets.
     */
    int sort = 7;
    /**
     * Time of the last label refresh, which updateUI uses to throttle.
     */
    long updateTime = System.currentTimeMillis();
    /**
     * Cleared in onDestroy, so the scan thread stops adding files and posting updates.
     */
    boolean isRunning = true;
    /**
     * Set when FileActivity reports a change and consumed on the next onResume.
     */
    boolean refresh = false;

    @Override
    protected CleanActivityWechatCleanBinding getViewBinding() {
        return CleanActivityWechatCleanBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        wechatFolds = new ArrayList<>();
        wechatFolds.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getPath() + "/WeiXin/");
        wechatFolds.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getPath() + "/WeiXin/");
        wechatFolds.add(cachePath);
    }

    @Override
    public void setListener() {
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvFileOldClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes "wechat" plus a bucket index as the type extra, the same key
                // under which cache() saves that bucket's paths; this one opens bucket 5, the old
                // files.
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat5"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvFileBigClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat6"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvImgCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat0"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvVoiceCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat1"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvVideoCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat2"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvThumbCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat3"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.tvFileCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat4"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });

        binding.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WechatCleanActivity.this, FileActivity.class).putExtra("type", "wechat7"), BaseConstant.ACTIVITY_REQUEST_CODE_1);
            }
        });
        binding.title.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void setOthers() {
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "wechat_clean", 0);
        new Ad_Screen_Utils().init(this);
        // With access already held the scan starts at once; otherwise the panel's button starts
        // the request and then the scan.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a change reported by FileActivity is recounted
        // as this screen comes back.
        if (refresh) {
            refresh = false;
            refreshFileSize();
        }
    }

    private void refreshFileSize() {
        if (!XXPermissions.isGranted(this, LConstant.getAllFilePermission()))
            return;
        // Uses the saved lists rather than rescanning, so files deleted elsewhere drop out of the
        // sizes but new files are not found; paths of missing files stay in fileMap.
        for (int i = 0; i <= sort; i++) {
            List<String> files = JsonPraise.opt001ListData(SPUtils.getString(this, "wechat" + i, ""), new TypeToken<List<String>>() {
            }.getType());
            long size = 0;
            for (String path : files) {
                File f = new File(path);
                if (f.exists()) {
                    size += f.length();
                }
            }
            fileMap.put(i, files);
            sizeMap.put(i, size);
        }
        updateUI(true);
    }

    private void loadFile() {
        LApp.activityTop = this;
        PermissionManager.requestPermission(LConstant.getAllFilePermission(), "为了扫描您的微信缓存文件，我们需要您的文件存储权限", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                // The permission is checked again here, so the panel stays visible if access still
                // is not held; the scan starts either way.
                if (XXPermissions.isGranted(WechatCleanActivity.this, LConstant.getAllFilePermission())) {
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

    /**
     * Every bucket must exist before updateCacheSize adds to it, and a repeat scan has to start
     * from zero rather than add to the old totals.
     */
    private void intMap() {
        for (int i = 0; i <= sort; i++) {
            fileMap.put(i, new ArrayList<String>());
            sizeMap.put(i, 0L);
        }
    }

    private void locaCacheFile() {
        intMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < wechatFolds.size(); i++) {
                    File f = new File(wechatFolds.get(i));
                    // Files lying directly in Download/WeiXin are the 文件 bucket.
                    if (i == 0)
                        solveDownload(f);
                    dolveDirery(f);
                }
                // Runs once all three folders are done, still on the scan thread.
                loadSuccess();
            }
        }).start();
    }

    /**
     * Adds only the files directly in dir, not in subfolders, to bucket 4; the types that
     * dolveDirery counts are left to it.
     */
    private void solveDownload(File dir) {
        if (!isRunning) return;
        File[] list = dir.listFiles();
        // listFiles() is null for a missing or unreadable folder, which is skipped.
        if (list == null) return;
        for (int i = 0; i < list.length; i++) {
            // For example, a.pdf lying in the folder goes to bucket 4, while b.jpg is left to the
            // image pass in dolveDirery.
            if (!list[i].isDirectory() && !Arrays.asList("jpg", "png", "amr", "mp3", "mp4")
                    .contains(FileUtils.getFileType(list[i]))) {
                if (isRunning)
                    updateCacheSize(4, list[i]);
            }
        }
    }

    private void loadSuccess() {
        if (!isRunning) return;
        // isLast skips the throttle, so the final totals are drawn even if a refresh just ran.
        updateUI(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saving happens on the UI thread after the scan thread has stopped writing to
                // fileMap.
                cache();
                binding.av.setVisibility(View.GONE);
                binding.tvStatus.setText("一键清理");
                binding.tvStatus.setEnabled(true);
                binding.tvFileOldClean.setEnabled(true);
                binding.tvFileBigClean.setEnabled(true);
                binding.tvImgCache.setEnabled(true);
                binding.tvThumbCache.setEnabled(true);
                binding.tvVideoCache.setEnabled(true);
                binding.tvVoiceCache.setEnabled(true);
                binding.tvFileCache.setEnabled(true);
                binding.tvOldCache.setEnabled(true);
                binding.tvBigCache.setEnabled(true);
            }
        });
    }

    private void cache() {
        for (int i = 0; i <= sort; i++) {
            SPUtils.saveString("wechat" + i, JsonPraise.objToJson(fileMap.get(i)));
        }
    }

    private void dolveDirery(File dir) {
        if (!isRunning) return;
        // Three separate passes over the same folder, one per extension group, each sending its
        // matches to its own bucket; a .jpg and a .mp3 side by side land in buckets 0 and 1.
        FileUtils.filesDirs(new File(dir.getAbsolutePath()), Arrays.asList(new String[]{"jpg", "png"}), null, new SizeCallBack() {
            @Override
            public void addSize(File f) {
                updateCacheSize(0, f);
            }
        });
        FileUtils.filesDirs(new File(dir.getAbsolutePath()), Arrays.asList(new String[]{"amr", "mp3"}), null, new SizeCallBack() {
            @Override
            public void addSize(File f) {
                updateCacheSize(1, f);
            }
        });
        FileUtils.filesDirs(new File(dir.getAbsolutePath()), Arrays.asList(new String[]{"mp4"}), null, new SizeCallBack() {
            @Override
            public void addSize(File f) {
                updateCacheSize(2, f);
            }
        });
    }

    // Bucket 7 collects every file, 5 the old ones and 6 those of 10 MB or more
    private void updateCacheSize(int index, File f) {
        if (!isRunning) return;
        // A file goes into 7 and its type bucket, and into 5 and 6 when it qualifies, so a large
        // old video adds its size to buckets 2, 5, 6 and 7.
        fileMap.get(7).add(f.getAbsolutePath());
        sizeMap.put(7, sizeMap.get(7) + f.length());
        fileMap.get(index).add(f.getAbsolutePath());
        sizeMap.put(index, sizeMap.get(index) + f.length());
        // Subtracting the last-modified time gives the file's age in milliseconds; a file older
        // than 183 days (half a year) is old.
        if (System.currentTimeMillis() - f.lastModified() > 183L * 24 * 60 * 60 * 1000) {
            fileMap.get(5).add(f.getAbsolutePath());
            sizeMap.put(5, sizeMap.get(5) + f.length());
        }
        // Integer division rounds down: 10,485,760 bytes gives 10 and qualifies, while 10,485,759
        // gives 9 and does not.
        if (f.length() / 1024 / 1024 >= 10) {
            fileMap.get(6).add(f.getAbsolutePath());
            sizeMap.put(6, sizeMap.get(6) + f.length());
        }
        updateUI(false);
    }

    private void updateUI(boolean isLast) {
        // A non-final call is dropped if the last refresh was under 5 ms ago; its sizes appear on
        // the next refresh that goes through.
        if (System.currentTimeMillis() - updateTime < 5 && !isLast) {
            return;
        }
        updateTime = System.currentTimeMillis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvImgCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(0)));
                binding.tvThumbCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(3)));
                binding.tvVideoCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(2)));
                binding.tvVoiceCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(1)));
                binding.tvFileCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(4)));
                binding.tvOldCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(5)));
                binding.tvBigCache.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(6)));
                // The total adds only buckets 0 to 4, because 5, 6 and 7 repeat files already
                // counted there, and adding them would count those bytes twice or more.
                binding.tvCacheAll.setText(com.base.mclibrary.utils.currency.FileUtils.FormetFileSize(sizeMap.get(1) + sizeMap.get(2) + sizeMap.get(3) + sizeMap.get(4) + sizeMap.get(0)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Ad_Feed_Utils.cancelTag("wechat_clean");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All the FileActivity launches use this request code; only a RESULT_OK reply marks the
        // sizes for a recount.
        if (requestCode == BaseConstant.ACTIVITY_REQUEST_CODE_1 && resultCode == RESULT_OK) {
            refresh = true;
        }
    }
}
