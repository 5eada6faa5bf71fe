/*
 * Follows the launcher into the file manager's files tab and checks the sizes its scan of shared
 * storage gives six file categories, and which list each category opens. Sparse files are made
 * under known folders, and the test waits until the status reads 扫描完成. Each category tap is then
 * followed to the FileActivity intent it starts.
 */
package com.dordadex.clean.fragment;

import static com.dordadex.clean.CleanTestHelper.file;
import static com.dordadex.clean.CleanTestHelper.find;
import static com.dordadex.clean.CleanTestHelper.grantFiles;
import static com.dordadex.clean.CleanTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.mclibrary.utils.currency.FileUtils;
import com.dordadex.clean.R;
import com.dordadex.clean.activity.FileActivity;
import com.dordadex.clean.activity.MainActivity;
import com.ralrelix.book.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    /**
     * Each file goes to the first category its type (after the last dot) matches; nothing under
     * /Android/ counts.
     */
    @Test
    public void filesTabSortsSharedStorageIntoSixCategories() throws Exception {
        grantFiles();
        file("Music/song.mp3", 100, 0);
        // This file must not count: it is under Android/, even though its mp3 type would put it in
        // audio.
        file("Android/data/app/skipped.mp3", 999, 0);
        file("Movies/clip.mp4", 200, 0);
        file("Documents/report.pdf", 300, 0);
        file("Documents/notes.txt", 30, 0);
        file("Pictures/photo.jpg", 400, 0);
        file("Download/game.apk", 500, 0);
        // The type is taken after the last dot, so game.v2.apk is an APK; odd. has an empty type
        // and README has none, so neither counts in any category.
        file("Download/game.v2.apk", 50, 0);
        file("Download/odd.", 70, 0);
        file("Download/backup.zip", 600, 0);
        file("Download/README", 700, 0);
        // The launcher's 文件管理 entry starts MainActivity, whose fragment tagged "file" holds the
        // tab.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        find(launcher.getWindow().getDecorView(), "文件管理").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = screen.get();
        View tab = main.getSupportFragmentManager().findFragmentByTag("file").getView();
        // The sizes are read only after the tab's status shows that the scan is complete.
        waitFor(() -> "扫描完成".equals(((TextView) tab.findViewById(R.id.tv_status)).getText().toString()));

        int[] sizes = {R.id.tv_type_audio, R.id.tv_type_video, R.id.tv_type_doc, R.id.tv_type_pic,
                R.id.tv_type_apk, R.id.tv_type_zip};
        // doc is 300 + 30 = 330 and apk is 500 + 50 = 550; each of the other categories has one
        // file.
        long[] expected = {100, 200, 330, 400, 550, 600};
        int[] categories = {R.id.ll_audio, R.id.ll_video, R.id.ll_doc, R.id.ll_pic, R.id.ll_apk, R.id.ll_zip};
        Intent audio = null;
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(FileUtils.FormetFileSize(expected[i]), ((TextView) tab.findViewById(sizes[i])).getText().toString());
            tab.findViewById(categories[i]).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(FileActivity.class.getName(), list.getComponent().getClassName());
            // Category i opens FileActivity with type manage0 to manage5, in the order audio,
            // video, doc, pic, apk, zip.
            assertEquals("manage" + i, list.getStringExtra("type"));
            if (i == 0) {
                audio = list;
            }
        }

        // Back from a list, the sizes are summed again from the saved paths.
        shadowOf(main).receiveResult(audio, Activity.RESULT_OK, null);
        // No file was removed, so audio still adds up to 100 after the recount.
        screen.pause().resume();
        assertEquals(FileUtils.FormetFileSize(100), ((TextView) tab.findViewById(R.id.tv_type_audio)).getText().toString());
    }
}
