/*
 * Drives the launcher screen through three launches with Robolectric to check the consent flow.
 * The first launch reads the two links in the dialog and follows each one to its screen. It then
 * cancels, which must finish the splash without storing consent. The second launch submits, which
 * stores the "agreement" flag under "config" and moves on to the main screen. The third launch
 * finds the flag already set, so it must show no dialog and go straight to the main screen. The
 * launches share stored preferences, so their order matters.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.yanlinrecord.activity.AgreementActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.activity.SplashActivity;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.http.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads the consent flag that the splash screen writes on submit. It falls back to false when
     * nothing is stored, as before any launch.
     */
    private static boolean agreed() {
        return SPUtils.getCustomBoolean(App.getInstance(), "config", "agreement", false);
    }

    @Test
    public void asksForConsentUntilTheUserAgrees() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, RecordFlow.launcherEntry()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The consent text must carry exactly two clickable spans: first the privacy link, then
        // the agreement link. The indexing below relies on that order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // A literal "app_name" in the shown text would mean the placeholder for the app name was
        // left unsubstituted.
        assertFalse(content.getText().toString().contains("app_name"));
        links[0].onClick(content);
        // startNext takes the next started activity. The privacy link must hand the privacy
        // address to the web screen in its "url" extra.
        assertEquals(Constant.URL_PRIVITE, RecordFlow.startNext(splash, WebActivity.class).getIntent().getStringExtra("url"));
        links[1].onClick(content);
        RecordFlow.startNext(splash, AgreementActivity.class);

        // Cancelling must close the app without recording consent, so the next launch asks again.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(agreed());

        splash = Robolectric.buildActivity(SplashActivity.class, RecordFlow.launcherEntry()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
        assertTrue(agreed());
        RecordFlow.startNext(splash, MainActivity.class);

        // Clears the dialog that the second launch recorded, so the null check below proves the
        // third launch showed none.
        ShadowDialog.reset();
        splash = Robolectric.buildActivity(SplashActivity.class, RecordFlow.launcherEntry()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
