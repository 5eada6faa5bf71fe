/*
 * Checks the cleaner's tool screens under Robolectric: the result screen's function list for each
 * type, the timed battery repair, the memory speed-up that needs usage access, and the app
 * manager's uninstall flow. Before each test, two non-system packages are installed into the
 * shadow package manager. Usage access is simulated by giving the usage stats service a single
 * record, and an app's size by a StorageStats entry for one package.
 */
package com.dordadex.clean.activity;

import static com.dordadex.clean.CleanTestHelper.click;
import static com.dordadex.clean.CleanTestHelper.clickInDialog;
import static com.dordadex.clean.CleanTestHelper.find;
import static com.dordadex.clean.CleanTestHelper.next;
import static com.dordadex.clean.CleanTestHelper.rows;
import static com.dordadex.clean.CleanTestHelper.text;
import static com.dordadex.clean.CleanTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.utils.currency.FileUtils;
import com.dordadex.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * The Robolectric application, used for the installs, shadows and intents below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Two apps the user installed, besides this one. */
    @Before
    public void installApps() {
        // Installs com.example.alpha and com.example.beta, each with a fixed label; the app
        // manager test finds the Beta row by its label.
        for (String name : new String[]{"Alpha", "Beta"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    private void grantUsageAccess() {
        // A daily record for alpha that runs from 0 to half of Long.MAX_VALUE spans the present
        // time; the tests treat having this data as usage access being granted.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.alpha")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
    }

    private int userApps() {
        int count = 0;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Counts the apps without FLAG_SYSTEM, the figure the speed-up message and the app
            // list are checked against.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) count++;
        }
        return count;
    }

    @Test
    public void resultScreenListsFunctionsByType() {
        // Type 0 is the speed-up result; the test checks its title, its three functions in order,
        // and that each row starts the screen at the same index of screens.
        CleanSuccessActivity success = Robolectric.buildActivity(CleanSuccessActivity.class,
                new Intent(context, CleanSuccessActivity.class).putExtra("type", 0)).setup().get();
        assertEquals("加速完成", text(success, R.id.tv_title));
        RecyclerView list = success.findViewById(R.id.recy_function);
        assertEquals(Arrays.asList("电池修复", "微信专清", "深度清理"), rows(list, R.id.tv_function_name));
        Class<?>[] screens = {BatteryActivity.class, WechatCleanActivity.class, FileCleanMainActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getChildAt(i) is adapter position i because rows has just laid out every row.
            list.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        }

        // Type 2 is the battery result; it drops battery repair and adds 程序管理.
        success = Robolectric.buildActivity(CleanSuccessActivity.class, new Intent(context, CleanSuccessActivity.class)
                .putExtra("type", 2)).setup().get();
        assertEquals("电池修复完成", text(success, R.id.tv_title));
        assertEquals(Arrays.asList("微信专清", "深度清理", "程序管理"),
                rows(success.findViewById(R.id.recy_function), R.id.tv_function_name));
    }

    @Test
    public void batteryRepairCountsToTheResultScreen() {
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // The ld_3 view is visible as soon as the screen is set up.
        assertEquals(View.VISIBLE, battery.findViewById(R.id.ld_3).getVisibility());
        // After 500 ms the percent must be between 1% and 99%, so it rises over time instead of
        // jumping straight to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(text(battery, R.id.tv_percent).matches("[1-9][0-9]?%"));
        // Ten more seconds bring it to 100%, finish the screen and start the result screen, whose
        // class next checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("100%", text(battery, R.id.tv_percent));
        assertTrue(battery.isFinishing());
        CleanSuccessActivity success = next(battery, CleanSuccessActivity.class);
        assertEquals("电池修复完成", text(success, R.id.tv_title));
    }

    /** Without usage access the panel asks for it; once granted, apps are listed and then cleared. */
    @Test
    public void memoryAccelerationListsAndClearsApps() throws Exception {
        ActivityController<MemberCleanActivity> controller = Robolectric.buildActivity(MemberCleanActivity.class).setup();
        MemberCleanActivity member = controller.get();
        // With no usage stats the permission panel is shown; confirming its dialog opens the
        // system's usage access settings.
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_permission).getVisibility());
        click(member, R.id.tv_permission);
        clickInDialog("确定");
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(member).getNextStartedActivity().getAction());

        grantUsageAccess();
        // Granting access and then resuming checks access again, hides the panel, and the speed-up
        // runs.
        controller.pause().resume();
        assertEquals(View.GONE, member.findViewById(R.id.ll_permission).getVisibility());
        int apps = userApps();
        assertTrue(apps >= 2);
        // The run ends with the counter at 0, the screen finishing, and a type 1 result whose
        // message counts every user app.
        waitFor(member::isFinishing);
        assertEquals("0", text(member, R.id.tv_num));
        Intent success = shadowOf(member).getNextStartedActivity();
        assertEquals(1, success.getIntExtra("type", -1));
        assertEquals("恭喜您，本次共加速" + apps + "个应用", success.getStringExtra("msg"));
    }

    /** Apps with their size and a check box; the checked ones go to the system's uninstaller. */
    @Test
    public void appManagementUninstallsTheCheckedApps() throws Exception {
        grantUsageAccess();
        // Beta's size is codeBytes 3 MB + dataBytes 512 KB = 3670016 bytes, which its row shows in
        // formatted form.
        StorageStats stats = new StorageStats();
        stats.codeBytes = 3 * 1024 * 1024;
        stats.dataBytes = 512 * 1024;
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                "com.example.beta", Process.myUserHandle(), stats);

        ApplicationActivity application = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        RecyclerView list = application.findViewById(R.id.recy_data);
        // The list fills off the main thread; it is complete when it has one row per user app.
        waitFor(() -> list.getAdapter().getItemCount() == userApps());
        // Called only so the list is measured and laid out, making every row a child view.
        rows(list, R.id.tv_name);
        View beta = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "Beta") != null) beta = list.getChildAt(i);
        }
        assertEquals(FileUtils.FormetFileSize(stats.codeBytes + stats.dataBytes),
                rowText(beta, R.id.tv_cache_size));

        ((CheckBox) beta.findViewById(R.id.cb_select)).performClick();
        // Checking Beta puts the count 1 on the button.
        assertEquals("卸载(1)", text(application, R.id.tv_next));
        click(application, R.id.tv_next);
        Intent uninstall = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());
        // Only one app was checked, so only one uninstall intent may be started.
        assertEquals(null, shadowOf(application).getNextStartedActivity());
    }

    private static String rowText(View row, int id) {
        // Reads the text inside a single row, not from the whole activity.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
