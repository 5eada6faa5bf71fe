/*
 * Shows the screen-recording screen: the ten most recently added recordings from the database, the
 * microphone and quality choices kept in shared preferences, and the button that starts capture
 * through MediaProjectionHelper. setListener builds the adapter and click handlers, setOthers
 * registers the service notification and restores the saved choices, and onUserVisityChange syncs
 * the overlay switch and reloads the list. Starting needs the overlay switch on and storage and
 * audio permission. When the projection result comes back to onActivityResult, the virtual display
 * is created, and on success the floating window is shown. Each recording can be opened, renamed,
 * shared or deleted, and rename and delete keep the file, its database row and the adapter in
 * step.
 */
package com.ralrelix.yanlinrecord.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.BottomSelectDialog;
import com.base.mclibrary.dialog.PromptInputDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.dialog.SelectorDialog;
import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.utils.currency.LogUtil;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.activity.ScreenRecordMoreActivity;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.databinding.RecordFragmentScreenRecordBinding;
import com.ralrelix.yanlinrecord.notification.NotificationHelper;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.ScreenRecordDao;
import com.ralrelix.yanlinrecord.utils.ShareUtil;
import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.PermissionTopDialog;

import ezy.assist.compat.SettingsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecordFragment extends BaseFragment<RecordFragmentScreenRecordBinding> {

    /**
     * Created empty in setListener, filled by getData, and edited in place by rename and delete,
     * so getData depends on setListener having run first.
     */
    ScreenRecordAdapter adapter;
    /**
     * Time in milliseconds of the last successful feed ad load. Starting at zero makes the first
     * loadAd always pass the ten-second check.
     */
    long time = 0;

    @Override
    public void initView() {

    }

    @Override
    protected RecordFragmentScreenRecordBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The inflater and container arguments are not used; the binding is inflated from the
        // fragment's own inflater with no parent.
        return RecordFragmentScreenRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setListener() {
        // Null data leaves the list empty, so the EmptyView set below shows until getData supplies
        // records.
        adapter = new ScreenRecordAdapter(null);
        binding.recyLupin.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyLupin.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getActivity());
        adapter.setEmptyView(emptyView);
        binding.llMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMic();
            }
        });
        binding.llQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQuality();
            }
        });
        binding.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doServiceStart();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        binding.stStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageDrawOverlays(getActivity());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A database row can point at a file that no longer exists, so existence is
                // checked before a viewer is launched.
                if (view.getId() == R.id.iv_cover) {
                    File file = new File(ScreenRecordFragment.this.adapter.getItem(position).getPath());
                    if (!file.exists()) {
                        toastMsg("文件不存在");
                        return;
                    }
                    openVideo(ScreenRecordFragment.this.adapter.getItem(position).getPath());
                } else if (view.getId() == R.id.iv_more) {
                    showSelect(position);
                }
            }
        });
        binding.tvScreenMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScreenRecordMoreActivity.class));
            }
        });

        // A blank footer as wide as the list, with its height taken from LApp, is appended below
        // the last record as spacing.
        View view = new View(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LApp.getInstance().getSpaceHeight()));
        adapter.addFooterView(view);
    }

    private void showSelect(final int position) {
        // The record is read once here, and every menu action below works on this same object.
        final ScreenRecord item = adapter.getItem(position);
        final SelectorDialog selectorDialog = new SelectorDialog(getActivity());
        selectorDialog.showSelectDialog(3, new String[]{"重命名", "分享", "删除"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base name is the text before the first dot, so a title "clip.v2.mp4" gives
                // "clip" and renaming to "b" yields "b.v2.mp4". A title without a dot gives the
                // whole title.
                final String fileName = item.getTitle().split("\\.")[0];
                PromptInputDialog promptInputDialog = new PromptInputDialog(getActivity(), "请输入新的文件名", new PromptInputDialog.PromptClickSureListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onSure(String content) {
                        // A new name containing a dot is refused, so the extension cannot be
                        // changed and the next split still finds the same base name.
                        if (content.contains(".")) {
                            toastMsg("文件名不合法，请重新输入");
                            return;
                        }
                        String path = item.getPath();
                        String title = item.getTitle();
                        // Rebuilds the path by swapping the old title for the new one. With title
                        // "a.mp4", fileName "a" and input "b", the new title is "b.mp4" and
                        // "/dir/a.mp4" becomes "/dir/b.mp4". The extension is kept because only
                        // the part before the first dot is replaced.
                        String newPath = path.replace(item.getTitle(), content + title.substring(fileName.length()));
                        File file = new File(adapter.getItem(position).getPath());
                        File newFile = new File(newPath);
                        // The file is renamed first (a name already taken is refused, as the
                        // rename would overwrite that file); only when it succeeded do the bean
                        // and its database row take the new path and title, so later opens and
                        // shares point at the renamed file.
                        if (newFile.exists()) {
                            toastMsg("文件名已存在，请重新输入");
                            return;
                        }
                        if (!file.renameTo(newFile)) {
                            toastMsg("重命名失败");
                            return;
                        }
                        item.setPath(newPath);
                        item.setTitle(content + title.substring(fileName.length()));
                        // Saves the new path and title to the record's existing database row, and
                        // the refresh below shows the new title.
                        DBManager.get().getScreenRecordDao().update(item);
                        adapter.notifyDataSetChanged();
                    }
                });
                promptInputDialog.show();
                // Puts the current base name into the input box so the user edits it rather than
                // typing from scratch.
                promptInputDialog.setContent(fileName);
                selectorDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the file to the sharing helper with the generic video MIME type.
                ShareUtil.shareFile(getActivity(), item.getPath(), "video/*");
                selectorDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptThemeDialog(getActivity(), "确认删除吗？", new PromptThemeDialog.PromptClickSureListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onSure() {
                        // Removes the file, then the database row, then the adapter row at the
                        // tapped position, and then toasts.
                        FileUtils.deleteFile(new File(item.getPath()));
                        DBManager.get().getScreenRecordDao().delete(item);
                        adapter.remove(position);
                        toastMsg("删除成功");
                    }
                }).show();
                selectorDialog.dismiss();
            }
        }});

    }

    /**
     * Opens a recording in an external video player. From API 24 a FileProvider content URI is
     * used, with authority "<package>.provider", because file URIs passed in intents are rejected
     * there. Older versions get a plain file URI. The read-grant flag lets the player open the
     * content URI.
     */
    private void openVideo(String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplication().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }


    /**
     * Called only from onActivityResult after projection permission was granted, to show the app's
     * floating window.
     */
    private void doStartMenu() {
        App.getApp().showFlowWindow(App.getInstance());
    }

    /**
     * Sends the user to the overlay-permission screen. On API 18 to 22 SettingsCompat handles it,
     * from API 23 the system settings page for this package opens, and below 18 nothing happens.
     * The switch itself is only updated later, in onUserVisityChange.
     */
    public void manageDrawOverlays(Context activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SettingsCompat.manageDrawOverlays(activity);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * The list order fixes the stored values: 0, 1 and 2 for the three modes, which initData maps
     * back to labels.
     */
    private void selectQuality() {
        final List<String> list = new ArrayList<>();
        list.add("标清模式");
        list.add("高清模式");
        list.add("超清模式");
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(getActivity(), list, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                binding.tvQuality.setText(list.get(pos));
                SPUtils.saveInt(getActivity(), "quality", pos);
            }
        });
        bottomSelectDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    /**
     * The shown time is updated only when an ad loads successfully, so after a failed load the
     * next resume or unhide tries again.
     */
    private void loadAd() {
        // Reload the feed ad at most once every 10 seconds
        if (System.currentTimeMillis() - time > 10000) {
            // The ad is placed into flContent under the "record_screen" slot key.
            new Ad_Feed_Utils().show_ad(getActivity(), binding.flContent, "record_screen", 0, new Ad_Feed_Utils.Listener() {
                @Override
                public void success(TTFeedAd ttFeedAd) {
                    time = System.currentTimeMillis();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden is not resumed, so the ad refresh is repeated
        // here.
        if (!hidden) {
            loadAd();
        }
    }

    /**
     * Stores 0 for content only and 1 for microphone plus content under "mic", matching the list
     * order.
     */
    private void selectMic() {
        final List<String> list = new ArrayList<>();
        list.add("仅内容");
        list.add("麦克风及内容");
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(getActivity(), list, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                binding.tvMic.setText(list.get(pos));
                SPUtils.saveInt(getActivity(), "mic", pos);
            }
        });
        bottomSelectDialog.show();
    }

    @Override
    public void setOthers() {
        initData();

        // isNativeChannel comes from the base class; when it is set, the back button is hidden.
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        // Supplies the notification MediaProjectionHelper uses for its service: ongoing, with the
        // service_start text as ticker and content, and all default sound, vibration and light.
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                String title = getString(R.string.service_start);
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(true).setTicker(title).setContentText(title)
                        .setDefaults(Notification.DEFAULT_ALL).build();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // isExternalStorageLegacy exists only from API 29, hence the guard; the value is only
            // logged.
            LogUtil.i("qyh", "Environment.isExternalStorageLegacy: " + Environment.isExternalStorageLegacy());
        }

        // Both choices default to 1, which means microphone plus content and the high-definition
        // mode. A mic value other than 0 or 1 leaves the text as laid out, while any quality other
        // than 0 or 1 shows the third mode.
        int mic = SPUtils.getInt(getActivity(), "mic", 1);
        int quality = SPUtils.getInt(getActivity(), "quality", 1);
        if (mic == 0) {
            binding.tvMic.setText("仅内容");
        } else if (mic == 1) {
            binding.tvMic.setText("麦克风及内容");
        }

        if (quality == 0) {
            binding.tvQuality.setText("标清模式");
        } else if (quality == 1) {
            binding.tvQuality.setText("高清模式");
        } else {
            binding.tvQuality.setText("超清模式");
        }
    }

    /**
     * The switch mirrors canDrawOverlays, as set in onUserVisityChange, so recording is refused
     * until overlay permission is granted. With both permissions already held the service is
     * restarted directly. Otherwise the user sees an explanation, then a permission request, then
     * a full-screen ad, and only after that is the service started.
     */
    private void doServiceStart() {
        if (!binding.stStatus.isChecked()) {
            toastMsg("请开启悬浮窗");
            return;
        }
        if (manager.checkPermission(new String[]{LConstant.getStorePermission(), Manifest.permission.RECORD_AUDIO})) {
            // Stops any service already running before starting it again, so each tap begins a new
            // start.
            MediaProjectionHelper.getInstance().stopService(App.getInstance());
            MediaProjectionHelper.getInstance().startService(getActivity());
        } else {
            PromptThemeDialog promptThemeDialog = new PromptThemeDialog(getActivity(), "为了录制用户声音和保存录屏文件到手机本地，我们需要您的存储权限及录音权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onSure() {
                    showTopicMsg(getActivity(), "为了录制用户声音和保存录屏文件到手机本地，我们需要您的存储权限及录音权限，");
                    manager.workwithPermission(new String[]{LConstant.getStorePermission(), Manifest.permission.RECORD_AUDIO}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            dismissTopic();
                            new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                                @Override
                                public void success(boolean flag) {
                                    // Starts the service whatever flag the ad callback reports.
                                    MediaProjectionHelper.getInstance().startService(getActivity());
                                }
                            });
                        }

                        @Override
                        public void requestFailed() {
                            dismissTopic();
                            // After a refusal, the permission manager shows its own dialog.
                            manager.showDialog();
                        }
                    });
                }
            });
            promptThemeDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the projection request is handled. The display is created with whatever result code
        // arrived, but the floating window is shown only on RESULT_OK.
        if (requestCode == MediaProjectionHelper.REQUEST_CODE) {
            MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, intent, true, true);
            if (resultCode == Activity.RESULT_OK) {
                Log.e("qyh", "start=====");
                doStartMenu();
            }
        }
    }

    /**
     * Holds the permission banner so the request callbacks can dismiss it. Each showTopicMsg
     * replaces it with a new dialog.
     */
    PermissionTopDialog topicDialog = null;

    private void showTopicMsg(Activity activity, String msg) {
        topicDialog = new PermissionTopDialog(activity, msg);
        topicDialog.show();
    }

    private void dismissTopic() {
        if (topicDialog != null) {
            topicDialog.dismiss();
        }
    }

    /**
     * Runs on each visibility change: it syncs the switch with the real overlay permission and
     * reloads the list. Any exception is printed and otherwise ignored, so the switch and list can
     * stay stale.
     */
    @Override
    protected void onUserVisityChange(boolean flag) {
        super.onUserVisityChange(flag);
        try {
            if (SettingsCompat.canDrawOverlays(getActivity())) {
                binding.stStatus.setChecked(true);
            } else {
                binding.stStatus.setChecked(false);
            }
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // Returns at most ten records, newest AddTime first. The full list opens through
        // tvScreenMore.
        List<ScreenRecord> records = DBManager.get().getScreenRecordDao().queryBuilder().orderDesc(ScreenRecordDao.Properties.AddTime).limit(10).list();
        adapter.setNewData(records);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
