/*
 * Builds a floating menu that starts and stops screen recording, shows elapsed time while
 * recording, and stores each finished recording in the database. The start button toggles on
 * isRecord: starting sets the flag, refreshes the UI through initStatus and begins a one-second
 * tick that DelayUtils reschedules itself; stopping asks MediaProjectionHelper to stop its service
 * and hides the window. The recorder callback then inserts a ScreenRecord with the counted seconds
 * and clears the flag; insertDb must run before initStatus, because initStatus resets the counter.
 */
package com.ralrelix.yanlinrecord.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.mclibrary.utils.currency.LogUtil;
import com.base.mclibrary.utils.currency.Utils;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.Screen;

import java.io.File;
import java.util.List;

public class FlowWindowManager {

    ImageView ivHome, ivStart, ivClose, ivSetting;

    LinearLayout llTime;
    TextView tvTime;
    Context context;
    /**
     * Chooses between start and stop on the start button and the icon and timer shown by
     * initStatus.
     */
    boolean isRecord = false;
    View menuView = null;
    // 录制的时间，主要用于记录录制的时长
    DelayUtils delayUtils;
    /**
     * Set false when the menu is stopped and hidden, true again when shown.
     */
    public boolean canShow = true;
    /**
     * Seconds counted since recording began; reset to 0 by endDelayTime.
     */
    int time = 0;

    public FlowWindowManager(Context context) {
        this.context = context;
        delayUtils = new DelayUtils();
        // initView ends with initStatus, which with isRecord false hides the timer and resets the
        // counter.
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        menuView = LayoutInflater.from(context).inflate(R.layout.record_flow_menu, null);
        ivHome = menuView.findViewById(R.id.iv_home);
        ivStart = menuView.findViewById(R.id.iv_start);
        ivClose = menuView.findViewById(R.id.iv_close);
        ivSetting = menuView.findViewById(R.id.iv_setting);
        llTime = menuView.findViewById(R.id.ll_time);
        tvTime = menuView.findViewById(R.id.tv_time);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_MAIN with CATEGORY_HOME opens the launcher; NEW_TASK is needed because
                // context need not be an Activity.
                Intent intent= new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecord) {
                    doMediaRecorderStop();
                } else {
                    doMediaRecorderStart();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close always hides the menu; it stops recording only if one is running.
                doMediaRecorderStop();
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveAppToFront(context);
            }
        });
        initStatus();
    }

    private void moveAppToFront(Context context) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and brings the first one whose top activity belongs to
        // this package to the front.
        List<ActivityManager.RunningTaskInfo> recentTaskList = activityManager.getRunningTasks(100);

        for (int i = 0; i < recentTaskList.size(); i++) {
            if (recentTaskList.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(recentTaskList.get(i).id, 0);
                break;
            }
        }
    }

    /**
     * 根据屏幕的位置更新浮窗的位置
     */
    private void updateView() {
        //由于自动布局处理再下一次处理所以这里必须等10毫秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Snaps the window to the nearest edge: with a 1080-pixel display and a 200-pixel
                // menu, x = 700 moves to 880, while x = 300 moves to 0.
                if (FloatWindow.get().getX() > Utils.getDisplayWidth(context) / 2) {
                    FloatWindow.get().updateX(Utils.getDisplayWidth(context) - menuView.getWidth());
                } else {
                    FloatWindow.get().updateX(0);
                }
            }
        }, 10);
    }

    public void showMenuWindow() {
        // The window is built once; later calls only show it again.
        if (FloatWindow.get() == null) {
            FloatWindow.with(context.getApplicationContext())
                    .setView(menuView)
                    .setY(Screen.height, 0.2f)
                    .setMoveType(MoveType.slide)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                            // On refused overlay permission, the user is told the floating window
                            // permission is needed.
                            Toast.makeText(context.getApplicationContext(), "需要授权悬浮窗权限", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setDesktopShow(true)
                    .build();
        }
        FloatWindow.get().show();
        canShow = true;
    }


    /**
     * 开始录屏
     */
    private void doMediaRecorderStart() {
        // Flag and UI change before recording starts so the timer is visible from the first
        // second.
        isRecord = true;
        initStatus();
        startDelayTime();
        MediaProjectionHelper.getInstance().startMediaRecorder(new MediaRecorderCallback() {
            @Override
            public void onSuccess(File mediaFile) {
                super.onSuccess(mediaFile);
                LogUtil.e("qyh", "MediaRecorder onSuccess: " + mediaFile.getAbsolutePath());
                Toast.makeText(context, context.getString(R.string.content_media_recorder_result, mediaFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                // Saved while time still holds the recorded length; initStatus below resets it to
                // 0.
                insertDb(mediaFile);
                isRecord = false;
                initStatus();
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure no row is inserted and the counter is reset.
                isRecord = false;
                initStatus();
                LogUtil.e("qyh", "MediaRecorder onFail");
            }
        });

    }

    /**
     * 插入录屏文件数据库
     */
    private void insertDb(File mediaFile) {
        ScreenRecord screenRecord = new ScreenRecord();
        screenRecord.setTitle(mediaFile.getName());
        screenRecord.setDuration(time);
        screenRecord.setPath(mediaFile.getAbsolutePath());
        screenRecord.setSize(mediaFile.length());
        // addTime holds the file's last-modified time in milliseconds.
        screenRecord.setAddTime(mediaFile.lastModified());
        DBManager.get().getScreenRecordDao().insert(screenRecord);
    }

    /**
     * 开启计时
     */
    private void startDelayTime() {
        // Shows 00:00 immediately, before the first tick.
        tvTime.setText(formatTime(time));
        delayUtils.setTimeCallBack(new DelayUtils.TimeCallBack() {
            @Override
            public void onTimeEnd() {
                // Each tick adds one second and schedules the next; the chain ends when
                // endDelayTime clears the callback, since the next run then does nothing.
                time++;
                tvTime.setText(formatTime(time));
                delayUtils.start(1);
            }
        });
        delayUtils.start(1);
    }

    /**
     * 暂停计时并清空记录
     */
    private void endDelayTime() {
        time = 0;
        delayUtils.setTimeCallBack(null);
        tvTime.setText(formatTime(time));
    }

    /**
     * 时间格式转化
     */
    private String formatTime(int time) {

        // For 125 seconds: 2 minutes and 5 seconds, giving "02:05"; past 99 minutes three digits
        // are printed, with no hour field.
        int minutes = time / 60;
        int seconds = time - minutes * 60;
        String minuteText = minutes < 10 ? "0" + minutes : minutes + "";
        String secondText = seconds < 10 ? "0" + seconds : seconds + "";

        return minuteText + ":" + secondText;
    }

    /**
     * 初始化界面状态
     */
    private void initStatus() {
        if (!isRecord) {
            ivStart.setImageResource(R.drawable.record_icon_flow_play);
            // Visibility is compared first so updateView runs only when the timer really appears
            // or disappears and the menu width changes.
            if (llTime.getVisibility() != View.GONE) {
                llTime.setVisibility(View.GONE);
                updateView();
            }
            endDelayTime();
        } else {
            ivStart.setImageResource(R.drawable.record_icon_flow_pause);
            if (llTime.getVisibility() != View.VISIBLE) {
                llTime.setVisibility(View.VISIBLE);
                updateView();
            }
        }
    }


    /**
     * 停止录屏
     */
    private void doMediaRecorderStop() {
        // canShow is cleared on every stop, even when nothing was recording.
        canShow = false;
        if (isRecord) {
            MediaProjectionHelper.getInstance().stopService(context);
        }
        FloatWindow.get().hide();
    }



}
