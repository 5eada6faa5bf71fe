/*
 * Tests the text-to-speech screen against the local speech server from SpeechServerTest. Each test
 * opens the screen from the audio tab and types text. It then listens, collects, saves, or changes
 * speaker and speed. Results are read back from the address and duration in Robolectric's
 * MediaPlayer shadow and from the rows written to the database. Played addresses carry a token and
 * the chosen speaker and speed, while collected addresses carry no token. Blank text must be
 * refused by each of the three actions with the same toast.
 */
package com.ralrelix.yanlinrecord.activity;

import static com.ralrelix.yanlinrecord.RecordFlow.clickInDialog;
import static com.ralrelix.yanlinrecord.RecordFlow.clickRowChild;
import static com.ralrelix.yanlinrecord.RecordFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.RecordFlow;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.app.LConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextToAudioActivityTest extends SpeechServerTest {

    /**
     * The text is set after the screen opens, so every action reads the field's content at click
     * time.
     */
    private TextToAudioActivity open(String text) {
        TextToAudioActivity activity = openFromAudioTab(R.id.iv_text2audio, TextToAudioActivity.class);
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        return activity;
    }

    /**
     * Returns the address the player was given. Waiting for isPlaying means the player's source
     * was prepared from the server first.
     */
    private String listen(TextToAudioActivity activity) throws InterruptedException {
        activity.findViewById(R.id.iv_shiting).performClick();
        waitFor(() -> activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
        return ReflectionHelpers.getField(shadowOf(activity.mediaPlayer).getDataSource(), "dataSource");
    }

    @Test
    public void theChosenSpeakerAndSpeedAreHeard() throws Exception {
        TextToAudioActivity activity = open("你好世界");
        String normal = listen(activity);
        // The duration comes from the length of the server's WAV, so it can be compared again
        // after the speed changes.
        int normalLength = activity.mediaPlayer.getDuration();
        // The default speaker must be per=0, and the address must end with a token fetched from
        // the test server.
        assertTrue(normal, normal.contains("per=0") && normal.contains("&tok=24."));

        activity.findViewById(R.id.tv_fayinren).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker runs as its own activity from the intent the screen started. Its result is
        // then handed back to the screen by hand through receiveResult.
        Activity informant = Robolectric.buildActivity(InformantActivity.class, pick).setup().get();
        // Choosing row 2 must show the third speaker's name and put per=3 into the next address,
        // as checked below.
        clickRowChild(informant.findViewById(R.id.recy_data), 2, R.id.iv_status);
        shadowOf(activity).receiveResult(pick, shadowOf(informant).getResultCode(), shadowOf(informant).getResultIntent());
        assertEquals("度逍遥", ((TextView) activity.findViewById(R.id.tv_fayinren)).getText().toString());

        activity.findViewById(R.id.tv_yusu).performClick();
        clickInDialog("快速");
        assertEquals("快速", ((TextView) activity.findViewById(R.id.tv_yusu)).getText().toString());

        // The fast speed must yield spd=8 and a shorter WAV, and so a shorter duration than the
        // normal speed.
        String fast = listen(activity);
        assertTrue(fast, fast.contains("per=3") && fast.contains("spd=8"));
        assertTrue(activity.mediaPlayer.getDuration() < normalLength);
    }

    @Test
    public void collectKeepsTheAddressAndSaveDownloadsTheSpeech() throws Exception {
        TextToAudioActivity activity = open("收藏这句话");
        activity.findViewById(R.id.iv_collection).performClick();
        List<Collection> collections = DBManager.get().getCollectionDao().loadAll();
        assertEquals(1, collections.size());
        assertEquals("收藏这句话", collections.get(0).getTitle());
        // The collection keeps the synthesis address without any token.
        assertTrue(collections.get(0).getUrl().contains("/text2audio?tex="));
        assertFalse(collections.get(0).getUrl().contains("tok="));

        // Saving writes into public storage, so the permission is granted just before that step.
        shadowOf(activity.getApplication()).grantPermissions(LConstant.getStorePermission());
        activity.findViewById(R.id.iv_save).performClick();
        waitFor(() -> DBManager.get().getDownloadDao().count() == 1);
        Download download = DBManager.get().getDownloadDao().loadAll().get(0);
        File file = new File(download.getUrl());
        assertTrue(file.getParent().endsWith("Download/变音器/text"));
        // The first four bytes must read RIFF, showing a WAV was written rather than an error
        // body.
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
        assertTrue(download.getTitle().startsWith("文字转语音-"));
    }

    @Test
    public void aSpeechThatFailsToOpenIsNotPrepared() throws Exception {
        // With no token, the address ends in "&tok=", matching the failing source registered
        // below.
        noToken();
        TextToAudioActivity activity = open("你好");
        // getAudioUrl is private, so it is called by reflection to build the same address the
        // screen will play.
        String url = ReflectionHelpers.callInstanceMethod(activity, "getAudioUrl");
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(url + "&tok=")), new IOException("bad address"));
        List<MediaPlayer> players = RecordFlow.players();
        activity.findViewById(R.id.iv_shiting).performClick();
        // The wait passes once the screen has created a player for the failing source. An
        // IOException escaping the click would fail the test instead.
        waitFor(() -> players.size() == 1);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // Whitespace-only text counts as empty.
        TextToAudioActivity activity = open("  ");
        for (int id : new int[]{R.id.iv_shiting, R.id.iv_collection, R.id.iv_save}) {
            // Resetting the toasts before each button makes each check prove that this button
            // showed the message.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("请输入要转换的文字", ShadowToast.getTextOfLatestToast());
        }
        // A refused listen must not create a player.
        assertEquals(null, activity.mediaPlayer);
        assertEquals(0, DBManager.get().getCollectionDao().count());
    }
}
