/*
 * Tests the screen-record tab of the main screen and the floating control menu it opens. Each test
 * opens the main activity on that tab and feeds in dialog clicks, permission results and the
 * capture result through Robolectric shadows. Pausing and resuming stand in for leaving the app.
 * Starting needs the overlay permission, then storage and microphone permissions, then a capture
 * result for request 10086. After that, a foreground projection service runs and the floating menu
 * is added to the window manager. The menu starts and stops a recording with a seconds timer, and
 * the finished file becomes a ScreenRecord row listed on the tab.
 */
package com.ralrelix.yanlinrecord.fragment;

import static com.ralrelix.yanlinrecord.RecordFlow.clickInDialog;
import static com.ralrelix.yanlinrecord.RecordFlow.clickRowChild;
import static com.ralrelix.yanlinrecord.RecordFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mask.mediaprojection.service.MediaProjectionService;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.RecordFlow;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yhao.floatwindow.FloatWindow;
import com.yl.vlibrary.app.LConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordFragmentTest {
    /**
     * Kept so that comeBack can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the tab fragment, looked up again on each open.
     */
    private View tab;

    @Before
    public void forgetTheLastTestsWindow() {
        // The floating window is built once per process; each test runs in a new app.
        ReflectionHelpers.setStaticField(FloatWindow.class, "sInstance", null);
    }

    /**
     * Each call builds a new main activity and replaces controller, main and tab. Checks after a
     * second open therefore read stored state, not the old views.
     */
    private void open() {
        controller = RecordFlow.openMain(R.id.tv_home_2);
        main = controller.get();
        tab = RecordFlow.fragment(main, ScreenRecordFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The user leaves the app and comes back to the tab. */
    private void comeBack() {
        // The idle after each lifecycle step lets posted work run, such as the tab rechecking the
        // overlay permission on resume.
        controller.pause();
        idle(200);
        controller.resume();
        idle(200);
    }

    /** The floating menu on the screen, or null. */
    private static View menu() {
        // Returns the first view in the window manager that holds R.id.iv_home, which only the
        // floating menu is expected to contain.
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.iv_home) != null) {
                return view;
            }
        }
        return null;
    }

    /** Answers the capture request the start button made with the user's consent. */
    private ShadowActivity.IntentForResult allowCapture() {
        // The capture request must use code 10086. Consent is simulated with RESULT_OK and an
        // empty intent, and idle lets the app act on it.
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10086, capture.requestCode);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        return capture;
    }

    @Test
    public void recordingSettingsAreChosenFromBottomListsAndKept() {
        open();
        // Labels shown before any choice is made.
        assertEquals("麦克风及内容", text(R.id.tv_mic));
        assertEquals("高清模式", text(R.id.tv_quality));
        tab.findViewById(R.id.ll_mic).performClick();
        clickInDialog("仅内容");
        tab.findViewById(R.id.ll_quality).performClick();
        clickInDialog("超清模式");
        // A fresh activity must show the chosen labels, proving the choices were stored.
        open();
        assertEquals("仅内容", text(R.id.tv_mic));
        assertEquals("超清模式", text(R.id.tv_quality));
    }

    @Test
    public void overlaySwitchFollowsThePermissionAndOpensItsSettings() {
        // Without the overlay permission the switch starts off. Clicking it opens the system
        // overlay page for this package.
        ShadowSettings.setCanDrawOverlays(false);
        open();
        Switch overlay = tab.findViewById(R.id.st_status);
        assertFalse(overlay.isChecked());
        overlay.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // Returning without the permission keeps the switch off. Once it is granted, the next
        // resume turns the switch on.
        comeBack();
        assertFalse(overlay.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        comeBack();
        assertTrue(overlay.isChecked());
    }

    @Test
    public void startIsRefusedWithoutOverlayThenAsksPermissionsAndTheCapture() {
        ShadowSettings.setCanDrawOverlays(false);
        open();
        tab.findViewById(R.id.iv_start).performClick();
        // With no overlay permission, the start button only toasts and requests no capture.
        assertEquals("请开启悬浮窗", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        ShadowSettings.setCanDrawOverlays(true);
        comeBack();
        tab.findViewById(R.id.iv_start).performClick();
        // Confirms the dialog that start shows before asking for permissions, since they are not
        // yet granted here.
        clickInDialog("确定");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Storage and microphone must be asked together in one request, in that order.
        assertEquals(Arrays.asList(LConstant.getStorePermission(), Manifest.permission.RECORD_AUDIO),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver permission results itself, so after granting, the result is
        // passed to the activity by hand.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        ShadowActivity.IntentForResult capture = allowCapture();
        MediaProjectionManager projection = (MediaProjectionManager) main.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The capture request must target the same component as the platform's own screen capture
        // intent.
        assertEquals(projection.createScreenCaptureIntent().getComponent(), capture.intent.getComponent());
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        // Robolectric only records the service start, so the service is built and started here to
        // inspect its notification.
        MediaProjectionService capturing = Robolectric.buildService(MediaProjectionService.class, service).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(capturing).getLastForegroundNotification();
        assertEquals(main.getString(R.string.service_start), ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The foreground notification must be marked ongoing while capture runs.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(menu());
    }

    @Test
    public void theFloatingMenuRecordsWithItsTimerGoesHomeBackAndCloses() {
        // Both permissions are granted up front, so start goes straight to the capture request
        // without the confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LConstant.getStorePermission(), Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        open();
        tab.findViewById(R.id.iv_start).performClick();
        allowCapture();
        View menu = menu();
        menu.findViewById(R.id.iv_start).performClick();
        // Three one-second idles advance the timer to 00:03.
        for (int second = 0; second < 3; second++) {
            idle(1000);
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_time).getVisibility());
        assertEquals("00:03", ((TextView) menu.findViewById(R.id.tv_time)).getText().toString());
        // The second click stops recording, removes the menu and saves the file.
        menu.findViewById(R.id.iv_start).performClick();
        assertNull(menu());
        List<ScreenRecord> records = DBManager.get().getScreenRecordDao().loadAll();
        assertEquals(1, records.size());
        File file = new File(records.get(0).getPath());
        assertTrue(file.exists());
        assertEquals(file.getName(), records.get(0).getTitle());
        // The duration is stored in seconds, matching the three ticks. addTime equals the file's
        // modification time.
        assertEquals(3, records.get(0).getDuration());
        assertEquals(file.lastModified(), records.get(0).getAddTime());
        // Resuming reloads the tab list, so the new recording is row 0.
        comeBack();
        assertEquals(records.get(0).getPath(), ((ScreenRecordAdapter) ((RecyclerView) tab.findViewById(R.id.recy_lupin))
                .getAdapter()).getItem(0).getPath());

        tab.findViewById(R.id.iv_start).performClick();
        allowCapture();
        menu.findViewById(R.id.iv_home).performClick();
        // The home button must start an intent in the home category.
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Robolectric lists no running tasks unless told, so one is set with the main activity on
        // top before the settings button is pressed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = main.getTaskId();
        task.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        menu.findViewById(R.id.iv_setting).performClick();
        assertNotNull(menu());
        // Closing must remove the menu from the window manager.
        menu.findViewById(R.id.iv_close).performClick();
        assertNull(menu());
    }

    @Test
    public void aRecordingOnTheTabIsRenamedAndDeleted() throws Exception {
        // This recording lives in the app's own external files folder. The rename must keep it in
        // that folder.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File clip = new File(dir, "clip.mp4");
        clip.createNewFile();
        DBManager.get().getScreenRecordDao().insert(new ScreenRecord(null, "clip.mp4", clip.getPath(), 1, 5, 0));
        open();
        RecyclerView list = tab.findViewById(R.id.recy_lupin);
        clickRowChild(list, 0, R.id.iv_more);
        clickInDialog("重命名");
        RecordFlow.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("trip");
        clickInDialog("确定");
        File trip = new File(dir, "trip.mp4");
        assertTrue(trip.exists() && !clip.exists());
        // The stored path must follow the renamed file.
        assertEquals(trip.getPath(), DBManager.get().getScreenRecordDao().loadAll().get(0).getPath());
        clickRowChild(list, 0, R.id.iv_more);
        clickInDialog("删除");
        clickInDialog("确定");
        assertFalse(trip.exists());
        // Deleting removes both the file and its row, leaving the table empty.
        assertEquals(0, DBManager.get().getScreenRecordDao().count());
    }
}
