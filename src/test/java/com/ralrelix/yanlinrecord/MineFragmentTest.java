/*
 * Checks the "mine" page: its name and version labels, the web pages and agreement it opens, the
 * permission switch, and revoking consent. Each test opens the main tabs, switches to the third
 * tab and clicks items on MineFragment's view. Started screens are picked up through
 * RecordFlow.startNext.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.yanlinrecord.activity.AgreementActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.activity.PermissionRemoveActivity;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.fragment.MineFragment;
import com.ralrelix.yanlinrecord.http.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static MineFragment openMine(MainActivity main) {
        main.findViewById(R.id.tv_home_3).performClick();
        // Lets the pager reach the third page before the fragment is looked up.
        RecordFlow.idle();
        return RecordFlow.fragment(main, MineFragment.class);
    }

    private static View view(MineFragment mine, int id) {
        return mine.getView().findViewById(id);
    }

    /**
     * Clicks item, requires that a WebActivity was started, and opens the asset its url names
     * after stripping the asset prefix. read() returns -1 at the end of the stream, so the check
     * fails on an empty file as well as on a first byte of zero. A url without that prefix is
     * opened unchanged as an asset path.
     */
    private static String webPage(MainActivity main, MineFragment mine, int item) throws Exception {
        view(mine, item).performClick();
        String url = RecordFlow.startNext(main, WebActivity.class).getIntent().getStringExtra("url");
        try (InputStream page = main.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(page.read() > 0);
        }
        return url;
    }

    @Test
    public void showsNameVersionAgreementAndPages() throws Exception {
        MainActivity main = RecordFlow.openMain().get();
        MineFragment mine = openMine(main);
        assertEquals(main.getString(R.string.app_name), ((TextView) view(mine, R.id.tv_name)).getText().toString());
        assertTrue(((TextView) view(mine, R.id.tv_version)).getText().toString().startsWith("版本号："));

        // The privacy url must therefore be an asset url, or opening it as an asset fails.
        assertEquals(Constant.URL_PRIVITE, webPage(main, mine, R.id.tv_item_3));
        assertEquals("file:///android_asset/url_2.html", webPage(main, mine, R.id.tv_item_7));

        view(mine, R.id.tv_item_4).performClick();
        AgreementActivity agreement = RecordFlow.startNext(main, AgreementActivity.class);
        String text = ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text.contains(main.getString(R.string.app_name)));
        // The placeholder "app_name" must have been replaced in the agreement text.
        assertFalse(text.contains("app_name"));
    }

    @Test
    public void permissionSwitchesRequestAndOpenSettingsToRevoke() {
        MainActivity main = RecordFlow.openMain().get();
        view(openMine(main), R.id.tv_item_5).performClick();
        PermissionRemoveActivity permissions = RecordFlow.startNext(main, PermissionRemoveActivity.class);
        Switch record = permissions.findViewById(R.id.st_record);
        // No permission has been granted yet, so the switch starts off.
        assertFalse(record.isChecked());

        record.performClick();
        String[] requested = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, requested);
        shadowOf(App.getInstance()).grantPermissions(requested);
        // The result is delivered by hand, and it turns the switch on.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode,
                requested, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(record.isChecked());

        record.performClick();
        // Tapping a switch that is on opens the app's details settings page, addressed by its
        // package.
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + permissions.getPackageName(), settings.getData().toString());
    }

    @Test
    public void revokingConsentClearsItAndClosesEveryScreen() {
        MainActivity main = RecordFlow.openMain().get();
        view(openMine(main), R.id.tv_item_6).performClick();
        RecordFlow.clickInDialog("确定");
        // The read defaults to true, so this passes only if false was stored.
        assertFalse(SPUtils.getCustomBoolean(main, "config", "agreement", true));
        // Confirming the dialog also finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
