/*
 * Runs one Robolectric test through the encrypt control on the first row of the first list
 * variant, in three rounds that build on each other's state. tapEncrypt lays out the list, clicks
 * the row's encrypt view and drains the main looper. dialog reads the newest dialog's first text
 * and can tap its last button. The rounds run with no password file, then with a password file and
 * an encrypted copy already present, and then with that copy deleted.
 */
package com.mj.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.TestMediaStore;
import com.mj.videoclip.encrypt.activity.Activity_Encrypt;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.utils.WyFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Encrypting a video from a video list (the first variant), as the launcher opens it: the gesture
 * password first, then the vault offered for a file moved already, then the move into the vault.
 */
@RunWith(RobolectricTestRunner.class)
public class Clip_A_VideoSacnEncryptTest {

    /**
     * Robolectric does not lay views out, so the list is measured and laid out at a fixed 720x4000
     * first. Without this, findViewHolderForAdapterPosition(0) returns null and the click throws.
     * Idling the looper afterwards runs the work the click posted, so the caller can see the
     * dialogs or started intents.
     */
    private static void tapEncrypt(Clip_A_VideoSacn activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_encrypt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's message; 确定 (its last button) is tapped when confirm. */
    private static String dialog(boolean confirm) {
        // Only the newest dialog is read, so callers must call this once for each dialog, in the
        // order the dialogs appear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // With last set to false, find stops at the first TextView in depth-first order, and that
        // text is returned as the message.
        String message = ((TextView) find(root, TextView.class, false)).getText().toString();
        if (confirm) {
            // With last set to true, the search goes past the first match and returns the final
            // Button in tree order.
            find(root, Button.class, true).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return message;
    }

    /**
     * Depth-first search that also tests the view itself. With last false, the loop ends once
     * found is set, so the first match is returned. With last true, every child is visited and
     * each non-null result replaces the earlier one, so the last match is returned. Returns null
     * when nothing matches.
     */
    private static View find(View view, Class<?> type, boolean last) {
        View found = type.isInstance(view) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && (last || found == null); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), type, last);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    @Test
    public void encryptAsksForAGestureThenMovesTheVideoIntoTheVault() throws Exception {
        File video = TestMediaStore.install().addVideo("clip.mp4", 2 * 1024 * 1024, 1000);
        // Granting both permissions before setup lets the scan start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Clip_A_VideoSacn activity = Robolectric.buildActivity(Clip_A_VideoSacn.class).setup().get();
        // Polls at most 500 times, about 5 s, for the progress view to hide. It sleeps between
        // idles so work off the main looper can finish. Unlike a waitFor helper, it asserts
        // nothing when time runs out.
        for (int i = 0; i < 500 && activity.findViewById(R.id.ll_pb).getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // no gesture password yet: the gesture screen opens, nothing moves
        tapEncrypt(activity);
        // getNextStartedActivity removes the intent it returns, so the later call sees only
        // intents started after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("video_encryption", started.getStringExtra("type"));
        assertTrue(video.exists());

        // a password kept in the app's folder is taken into the gesture table; with the video in
        // the vault already, that is said, and 确定 opens the vault
        WyFileUtil.createFliePKG(activity, "");
        Files.write(new File(WyFileUtil.getAppNamePath(activity, ""), ".pwd").toPath(), "0125".getBytes());
        // The vault copy's name is the original name with "mpg" appended, under the "Video" path.
        // Creating it empty is enough to make the file count as already encrypted.
        File encrypted = new File(WyFileUtil.getAppNamePath(activity, "Video"), "clip.mp4mpg");
        encrypted.getParentFile().mkdirs();
        assertTrue(encrypted.createNewFile());
        tapEncrypt(activity);
        // Two dialogs follow in order: the confirm prompt, then the already-encrypted notice.
        // Confirming the notice starts the vault.
        assertEquals("确认加密视频? ", dialog(true));
        assertEquals("当前文件已经加密完成，是否前往加密文件查看。", dialog(true));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("home", started.getStringExtra("type"));
        // The class is checked through resolveActivity rather than getComponent, so the test holds
        // however the intent names its target.
        assertEquals(Activity_Encrypt.class.getName(), activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(activity);
        // A true result shows the gesture from .pwd was written into the gesture table.
        assertTrue(helper.queryGestureTableCount(helper.getReadableDatabase()));
        assertTrue(video.exists());

        // else the video moves in, and its row leaves the list
        assertTrue(encrypted.delete());
        // With the vault copy gone, this tap takes the move path instead of the already-encrypted
        // path.
        tapEncrypt(activity);
        dialog(true);
        // Passing false only reads the result message and leaves that dialog untapped.
        assertEquals("加密完成，加密文件已保存至" + encrypted.getAbsolutePath(), dialog(false));
        assertTrue(encrypted.isFile());
        assertFalse(video.exists());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
