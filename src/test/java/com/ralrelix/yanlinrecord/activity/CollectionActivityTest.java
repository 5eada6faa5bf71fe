/*
 * Exercises the collection screen against the local speech server that SpeechServerTest starts and
 * points the settings at. Each test seeds Collection rows straight into the database and grants
 * storage permission. It then opens the screen from the audio tab and clicks row buttons through
 * RecordFlow helpers. Together the tests check newest-first order and one-at-a-time playback
 * tracked by the adapter's play position. They also check that downloads land as WAV files in the
 * public downloads text folder with a Download row, and that a failed synthesis or player leaves
 * nothing behind.
 */
package com.ralrelix.yanlinrecord.activity;

import static com.ralrelix.yanlinrecord.RecordFlow.clickRowChild;
import static com.ralrelix.yanlinrecord.RecordFlow.findText;
import static com.ralrelix.yanlinrecord.RecordFlow.layout;
import static com.ralrelix.yanlinrecord.RecordFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.RecordFlow;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.app.LConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import servers.SpeechServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends SpeechServerTest {

    /**
     * Builds a synthesis address on the test server's port with the title as its text and no
     * token. The time value orders the list, so a larger value is listed first.
     */
    private void collect(String title, long time) {
        DBManager.get().getCollectionDao().insert(new Collection(null, title, "http://127.0.0.1:"
                + server.getPort() + "/text2audio?tex=" + title + "&lan=zh&ctp=1&spd=5&per=0", time));
    }

    private CollectionActivity open() {
        // Storage permission is granted before opening because downloads write into public
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LConstant.getStorePermission());
        return openFromAudioTab(R.id.iv_collection, CollectionActivity.class);
    }

    private static File textFolder() {
        // Downloaded speech is expected in this folder of the public downloads directory. The
        // tests compare saved files' parent folders against it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "变音器/text");
    }

    @Test
    public void newestFirstPlayedOneAtATimeAndDownloaded() throws Exception {
        collect("older", 100);
        collect("newer", 200);
        CollectionActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recy_data);
        // "older" was inserted first, yet "newer" (time 200) is row 0, so the list is sorted by
        // time, largest first.
        assertEquals("newer", activity.adapter.getItem(0).getTitle());

        clickRowChild(list, 0, R.id.iv_play);
        waitFor(() -> activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.adapter.getPlayPosition());
        // Choosing another row must stop the first one and move the play position to 1.
        clickRowChild(list, 1, R.id.iv_play);
        waitFor(() -> activity.adapter.getPlayPosition() == 1 && activity.mediaPlayer.isPlaying());
        // Clicking the playing row again stops it, and the position returns to -1, meaning nothing
        // plays.
        clickRowChild(list, 1, R.id.iv_play);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(-1, activity.adapter.getPlayPosition());

        clickRowChild(list, 1, R.id.iv_download);
        waitFor(() -> DBManager.get().getDownloadDao().count() == 1);
        File saved = new File(DBManager.get().getDownloadDao().loadAll().get(0).getUrl());
        assertEquals(textFolder(), saved.getParentFile());
        // More than 44 bytes means the file holds samples beyond the 44-byte header that
        // SpeechServerTest subtracts when it computes durations.
        assertTrue(saved.length() > 44);
    }

    @Test
    public void anItemChosenWhileAnotherPreparesPlaysAloneAndOneThatFailsToOpenIsSkipped() throws Exception {
        // With no token, every played address ends in an empty "&tok=". That lets the failing
        // source below be registered under exactly the address the screen will use.
        noToken();
        // The sizes awaited below count the players created so far. Index 2 is the player for the
        // second choice, and index 3 is the player for the failing one.
        List<MediaPlayer> players = RecordFlow.players();
        collect("older", 100);
        collect("newer", 200);
        CollectionActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recy_data);
        clickRowChild(list, 0, R.id.iv_play);
        waitFor(() -> players.size() == 2);
        clickRowChild(list, 1, R.id.iv_play);
        waitFor(() -> players.size() == 3);
        // Gives the later choice time to finish preparing. Row 1 must be the only one playing even
        // though row 0's player was still preparing when it was replaced.
        RecordFlow.idle(500);
        assertEquals(1, activity.adapter.getPlayPosition());
        assertTrue(players.get(2).isPlaying());
        // Makes row 0's tokenless address throw an IOException when set as a source. Choosing it
        // again must then skip it instead of playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity,
                Uri.parse(activity.adapter.getItem(0).getUrl() + "&tok=")), new IOException("bad address"));
        clickRowChild(list, 0, R.id.iv_play);
        waitFor(() -> players.size() == 4);
        // The first three players were each replaced by a later choice, so each must have been
        // released into the END state.
        for (MediaPlayer replaced : players.subList(0, 3)) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
        }
    }

    @Test
    public void emptyListSaysWhereToCollect() {
        CollectionActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recy_data);
        // The list has to be laid out before its empty-state text can be found among its views.
        layout(list);
        assertNotNull(findText(list, "暂无收藏，请前往文字转语音添加"));
    }

    @Test
    public void synthesisRefusesATokenItDidNotIssue() throws Exception {
        // A second server on another free port issues the token. The main server then receives a
        // token it never issued and must refuse the synthesis.
        SpeechServer other = SpeechServer.start(0);
        try {
            pointSettings(other, server);
            collect("refused", 100);
            CollectionActivity activity = open();
            clickRowChild(activity.findViewById(R.id.recy_data), 0, R.id.iv_download);
            waitFor(() -> "文件下载失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, DBManager.get().getDownloadDao().count());
            // A refused download must leave no file in the text folder, whether the folder is
            // absent or empty.
            assertFalse(textFolder().exists() && textFolder().list().length > 0);
        } finally {
            other.stop();
        }
    }
}
