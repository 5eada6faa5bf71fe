/*
 * Seeds two saved voices, each a WAV stub plus its database row, and opens the download list from
 * the main tabs. A single test then plays, shows the location of, renames, shares and deletes
 * voices in order. Each step depends on the state the earlier ones left, such as the renamed title
 * and the rows already deleted. players() captures every MediaPlayer created from the moment it is
 * called, so the last check can require that all of them were released.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.yanlinrecord.activity.DownloadActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.adapter.DownloadAdapter;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.fragment.AudioFragment;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** A voice as the voice changer saves it: a WAV file and its row, saved at second time. */
    private static Download saveVoice(String name, long time) throws Exception {
        // The file holds only a 12-byte header prefix (RIFF, a zero size, WAVE); playback runs on
        // ShadowMediaPlayer, so the content is never decoded.
        File file = new File(App.getInstance().getExternalFilesDir(null), name);
        Files.write(file.toPath(), new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E'});
        // The id is null so the insert assigns one, and the title comes from the name: "1.wav"
        // becomes "自制语音-1.mp3".
        Download download = new Download(null, file.getPath(), "自制语音-" + name.replace(".wav", ".mp3"), time);
        DBManager.get().getDownloadDao().insert(download);
        return download;
    }

    @Test
    public void listsPlaysShowsRenamesSharesAndDeletes() throws Exception {
        Download older = saveVoice("1.wav", 100);
        Download newer = saveVoice("2.wav", 200);
        MainActivity main = RecordFlow.openMain().get();
        RecordFlow.fragment(main, AudioFragment.class).getView().findViewById(R.id.iv_download).performClick();
        // Called before the list screen is built, so the players it creates are recorded too.
        List<MediaPlayer> players = RecordFlow.players();
        ActivityController<DownloadActivity> screen = RecordFlow.buildNext(main, DownloadActivity.class);
        DownloadActivity voices = screen.get();
        RecyclerView list = voices.findViewById(R.id.recy_data);
        DownloadAdapter adapter = (DownloadAdapter) list.getAdapter();
        assertEquals(newer.getUrl(), adapter.getItem(0).getUrl());

        RecordFlow.clickRowChild(list, 0, R.id.iv_play);
        assertEquals(0, adapter.getPlayPosition());
        // chosen while the first still prepares
        RecordFlow.clickRowChild(list, 1, R.id.iv_play);
        // The clock moves 500 ms so that the delayed prepares complete; the third player created
        // is the one expected to be playing.
        RecordFlow.idle(500);
        assertEquals(1, adapter.getPlayPosition());
        assertTrue(players.get(2).isPlaying());
        // Tapping the row that is playing stops it, and the play position goes back to -1.
        RecordFlow.clickRowChild(list, 1, R.id.iv_play);
        assertEquals(-1, adapter.getPlayPosition());
        // a voice whose file can't be opened is not played
        ShadowMediaPlayer.addException(DataSource.toDataSource(voices, Uri.parse(older.getUrl())), new IOException("gone"));
        RecordFlow.clickRowChild(list, 1, R.id.iv_play);
        assertEquals(-1, adapter.getPlayPosition());

        RecordFlow.clickRowChild(list, 1, R.id.iv_local);
        // The location dialog must show the file's full path.
        assertTrue(RecordFlow.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(older.getUrl()));

        RecordFlow.clickRowChild(list, 0, R.id.iv_more);
        RecordFlow.clickInDialog("重命名");
        EditText name = RecordFlow.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        // The rename field is prefilled with the title without its ".mp3" suffix.
        assertEquals("自制语音-2", name.getText().toString());
        name.setText("a.b");
        RecordFlow.clickInDialog("确定");
        // "a.b" is refused, so the dialog is opened again below for a valid name.
        assertEquals("文件名不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        RecordFlow.clickRowChild(list, 0, R.id.iv_more);
        RecordFlow.clickInDialog("重命名");
        RecordFlow.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("生日祝福");
        RecordFlow.clickInDialog("确定");
        // The stored title gets ".mp3" appended to the entered name.
        assertEquals("生日祝福.mp3", DBManager.get().getDownloadDao().load(newer.getId()).getTitle());

        RecordFlow.prepareFileProvider();
        RecordFlow.clickRowChild(list, 0, R.id.iv_more);
        RecordFlow.clickInDialog("分享");
        Intent send = shadowOf(voices).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Renaming changed only the title, so the shared file still ends in 2.wav.
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("2.wav"));

        // Row 0 is deleted each time: once the newer voice is gone, the older one moves up to row
        // 0.
        for (Download voice : new Download[]{newer, older}) {
            RecordFlow.clickRowChild(list, 0, R.id.iv_more);
            RecordFlow.clickInDialog("删除");
            RecordFlow.clickInDialog("确定");
            assertFalse(new File(voice.getUrl()).exists());
        }
        assertEquals(0, DBManager.get().getDownloadDao().count());
        // Lays the list out again so it reflects the now-empty adapter before its texts are read.
        RecordFlow.layout(list);
        assertTrue(RecordFlow.shownText(list).contains("暂无下载，请先进行变音或者文字转语音"));
        screen.pause().stop().destroy();
        // Destroying the screen must have released every player, which the shadow reports as
        // State.END.
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
