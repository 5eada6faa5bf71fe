/*
 * Checks the recordings list on the screen-record tab and the full recordings screen. Both are fed
 * from ScreenRecord rows seeded in the database, each with an empty file in the public movies
 * ScreenRecord folder. The tab shows the ten newest, while the full screen shows every row, newest
 * first. Through the row's more-menu dialog, a recording is renamed, shared through the
 * FileProvider, and deleted from both disk and database. Renames are checked against bad names and
 * existing files, and a row whose file is missing only toasts when tapped.
 */
package com.ralrelix.yanlinrecord.activity;

import static com.ralrelix.yanlinrecord.RecordFlow.clickInDialog;
import static com.ralrelix.yanlinrecord.RecordFlow.clickRowChild;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.RecordFlow;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordMoreActivityTest {
    /**
     * Recordings are placed under the public movies directory, which the FileProvider set up in
     * publicFoldersUnderTheStorageRoot can serve.
     */
    private static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecord");
    }

    @Before
    public void publicFoldersUnderTheStorageRoot() throws Exception {
        // as on a phone, so the FileProvider's external path holds the recordings
        RecordFlow.prepareFileProvider();
    }

    /**
     * Creates the file before the row so that the screen's existence checks find it. addTime sets
     * the order, largest first.
     */
    private static File record(String title, long addTime) throws Exception {
        File file = new File(dir(), title);
        dir().mkdirs();
        file.createNewFile();
        DBManager.get().getScreenRecordDao().insert(new ScreenRecord(null, title, file.getPath(), addTime, 5, 0));
        return file;
    }

    /**
     * The tab's more link starts the full list, and startNext returns that started activity.
     */
    private static ScreenRecordMoreActivity openAll(MainActivity main) {
        main.findViewById(R.id.tv_screen_more).performClick();
        return RecordFlow.startNext(main, ScreenRecordMoreActivity.class);
    }

    /**
     * Renames row 0 through its more menu. The input must be prefilled with "clip", the name
     * without its extension, so this helper only works while row 0 is clip.mp4.
     */
    private static void rename(RecyclerView list, String name) {
        clickRowChild(list, 0, R.id.iv_more);
        clickInDialog("重命名");
        EditText input = RecordFlow.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        assertEquals("clip", input.getText().toString());
        input.setText(name);
        clickInDialog("确定");
    }

    @Test
    public void theTabShowsTheTenNewestAndAllRecordingsShowsEvery() throws Exception {
        // Twelve recordings with addTime from 0 to 11000, so r11 is the newest and two fall
        // outside the tab's ten.
        for (int i = 0; i < 12; i++) {
            record("r" + i + ".mp4", 1000L * i);
        }
        MainActivity main = RecordFlow.openMain(R.id.tv_home_2).get();
        ScreenRecordAdapter recent = (ScreenRecordAdapter) ((RecyclerView) main.findViewById(R.id.recy_lupin)).getAdapter();
        assertEquals(10, recent.getData().size());
        assertEquals("r11.mp4", recent.getItem(0).getTitle());
        ScreenRecordMoreActivity all = openAll(main);
        assertEquals(12, all.adapter.getData().size());
        assertEquals("r11.mp4", all.adapter.getItem(0).getTitle());
        assertEquals("r0.mp4", all.adapter.getItem(11).getTitle());
    }

    @Test
    public void aRecordingIsPlayedRenamedSharedAndDeleted() throws Exception {
        // "gone" has the smaller addTime, so it sits at row 1 below "clip". Its file is deleted to
        // leave a row without a file.
        File gone = record("gone.mp4", 1);
        gone.delete();
        File clip = record("clip.mp4", 2);
        ScreenRecordMoreActivity all = openAll(RecordFlow.openMain(R.id.tv_home_2).get());
        RecyclerView list = all.findViewById(R.id.recy_data);
        clickRowChild(list, 1, R.id.iv_cover);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        clickRowChild(list, 0, R.id.iv_cover);
        Intent play = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The data authority must be the package name plus ".provider", so the viewer receives a
        // content address rather than a file path.
        assertEquals("content://" + all.getPackageName() + ".provider", "content://" + play.getData().getAuthority());
        // Without the read grant, the viewing app could not open the content address.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A name containing a dot is refused and the file stays where it is.
        rename(list, "a.b");
        assertEquals("文件名不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());
        new File(dir(), "taken.mp4").createNewFile();
        // "taken" plus the extension the screen adds collides with taken.mp4 created just above,
        // so the rename is refused.
        rename(list, "taken");
        assertEquals("文件名已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());
        rename(list, "trip");
        File trip = new File(dir(), "trip.mp4");
        assertTrue(trip.exists() && !clip.exists());
        // The stored title must gain the .mp4 extension to match the renamed file.
        assertEquals("trip.mp4", DBManager.get().getScreenRecordDao().load(all.adapter.getItem(0).getId()).getTitle());

        clickRowChild(list, 0, R.id.iv_more);
        clickInDialog("分享");
        // Sharing goes through a chooser, so the ACTION_SEND intent sits inside the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(all).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("trip.mp4"));

        clickRowChild(list, 0, R.id.iv_more);
        clickInDialog("删除");
        clickInDialog("确定");
        assertFalse(trip.exists());
        // Only the "gone" row may remain after "trip" is deleted.
        assertEquals(1, DBManager.get().getScreenRecordDao().count());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
