/*
 * Drives the cleaner's WeChat scan, deep-clean scan and file list screens under Robolectric, using
 * sparse files in shared storage. The tests check the sizes each screen shows, the lists it opens,
 * and what a delete does to the disk and to the saved path lists. Each test creates its files
 * first, starts the screen, and then uses waitFor until the scan signals it has finished, before
 * reading any text. A list is opened by following the intent that a tap started; its "type" extra
 * names which saved list FileActivity shows.
 */
package com.dordadex.clean.activity;

import static com.dordadex.clean.CleanTestHelper.click;
import static com.dordadex.clean.CleanTestHelper.clickInDialog;
import static com.dordadex.clean.CleanTestHelper.file;
import static com.dordadex.clean.CleanTestHelper.find;
import static com.dordadex.clean.CleanTestHelper.grantFiles;
import static com.dordadex.clean.CleanTestHelper.rows;
import static com.dordadex.clean.CleanTestHelper.text;
import static com.dordadex.clean.CleanTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.dordadex.clean.R;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileCleanTest {
    /**
     * The product is computed in int: 1048576. Files of exactly 10 * MB and of 10 * MB - 1 bytes
     * sit on either side of the big-file limit; the first counts as big, the second does not.
     */
    private static final long MB = 1024 * 1024;

    /**
     * Taps button, asserts that the started intent carries type as its "type" extra, and builds
     * FileActivity from that same intent so the screen sees those extras.
     */
    private static FileActivity openList(Activity from, int button, String type) {
        click(from, button);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        return Robolectric.buildActivity(FileActivity.class, intent).setup().get();
    }

    /** Checks the row of {@code file} in the list. */
    private static void check(FileActivity list, File file) {
        RecyclerView rv = list.findViewById(R.id.recy_data);
        // rows lays the list out 4000 px tall, so with the few files used here each row is a
        // laid-out child and the name's index is also the child index.
        int row = rows(rv, R.id.tv_file_name).indexOf(file.getName());
        rv.getChildAt(row).findViewById(R.id.cb_select).performClick();
    }

    @Test
    public void wechatScanFillsItsBucketsAndRefreshesAfterDeleting() throws Exception {
        grantFiles();
        // WeiXin under Pictures holds one new image and one from 200 days ago; both count as
        // images, but only the old one counts as old.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeiXin");
        File fresh = file(new File(pictures, "A.JPG"), 1000, 0);
        File old = file(new File(pictures, "old.png"), 2000, 200);
        // The voice file is one byte under 10 * MB, so it stays out of the big bucket, while the
        // 10 * MB video counts as both video and big.
        file("Android/data/com.tencent.mm/MicroMsg/x/voice2/v.mp3", 10 * MB - 1, 0);
        file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WeiXin/video/big.mp4"), 10 * MB, 0);
        file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WeiXin/report.pdf"), 500, 0);
        file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WeiXin/d.jpg"), 400, 0);
        ActivityController<WechatCleanActivity> controller = Robolectric.buildActivity(WechatCleanActivity.class).setup();
        WechatCleanActivity wechat = controller.get();
        // The test takes an enabled tv_status as the sign that the scan has finished.
        waitFor(() -> wechat.findViewById(R.id.tv_status).isEnabled());

        // Images: A.JPG 1000 + old.png 2000 + d.jpg 400 = 3400, so an upper-case JPG counts, and
        // so does d.jpg from Download/WeiXin.
        assertEquals(FileUtils.FormetFileSize(3400), text(wechat, R.id.tv_img_cache));
        assertEquals(FileUtils.FormetFileSize(10 * MB - 1), text(wechat, R.id.tv_voice_cache));
        assertEquals(FileUtils.FormetFileSize(10 * MB), text(wechat, R.id.tv_video_cache));
        assertEquals(FileUtils.FormetFileSize(2000), text(wechat, R.id.tv_old_cache));
        assertEquals(FileUtils.FormetFileSize(10 * MB), text(wechat, R.id.tv_big_cache));
        assertEquals(FileUtils.FormetFileSize(500), text(wechat, R.id.tv_file_cache));
        // The total is 3400 + (10 * MB - 1) + 10 * MB + 500 = 20 * MB + 3899, the sum of images,
        // voice, video and files; the old and big buckets are not added again, since their files
        // are already counted there.
        assertEquals(FileUtils.FormetFileSize(20 * MB + 3899), text(wechat, R.id.tv_cache_all));
        // tv_status opens the one-tap list, type wechat7, with the title 一键清理.
        FileActivity all = openList(wechat, R.id.tv_status, "wechat7");
        assertEquals("一键清理", text(all, R.id.tv_title));
        // A row that showed an image, bound again to a document, gets the document's icon only.
        RecyclerView rv = all.findViewById(R.id.recy_data);
        List<String> names = rows(rv, R.id.tv_file_name);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(names.indexOf("A.JPG"));
        // The A.JPG holder is bound again to the report.pdf position; waiting 500 ms and then
        // idling checks that no late image load for A.JPG replaces the pdf icon or its FIT_CENTER
        // scaling.
        rv.getAdapter().bindViewHolder(row, names.indexOf("report.pdf"));
        ImageView icon = row.itemView.findViewById(R.id.iv_file);
        Drawable pdf = icon.getDrawable();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pdf, icon.getDrawable());
        assertEquals(ImageView.ScaleType.FIT_CENTER, icon.getScaleType());
        // Only old.png is older than the age limit, so the old-files list (wechat5) has one row.
        assertEquals(1, rows(openList(wechat, R.id.tv_file_old_clean, "wechat5").findViewById(R.id.recy_data),
                R.id.tv_file_name).size());

        click(wechat, R.id.tv_img_cache);
        Intent images = shadowOf(wechat).getNextStartedActivity();
        FileActivity list = Robolectric.buildActivity(FileActivity.class, images).setup().get();
        // Deleting old.png from the image list must leave A.JPG on disk; the rows left are d.jpg
        // and then A.JPG.
        check(list, old);
        click(list, R.id.tv_clean_file);
        clickInDialog("确定");
        // The list sets RESULT_OK once the delete has finished; waitFor lets the worker thread run
        // until then.
        waitFor(() -> shadowOf(list).getResultCode() == Activity.RESULT_OK);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals(Arrays.asList("d.jpg", fresh.getName()), rows(list.findViewById(R.id.recy_data), R.id.tv_file_name));

        // Passing the list's result back and then pausing and resuming the WeChat screen makes it
        // count again: 3400 - 2000 = 1400.
        shadowOf(wechat).receiveResult(images, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals(FileUtils.FormetFileSize(1400), text(wechat, R.id.tv_img_cache));
    }

    @Test
    public void deepCleanFindsEmptyFoldersBigFilesAndApks() throws Exception {
        grantFiles();
        File root = Environment.getExternalStorageDirectory();
        File empty1 = new File(root, "empty1");
        File empty2 = new File(root, "a/b/empty2");
        // The folder under Android/data is also empty but must not be reported; empty2 sits two
        // levels down, so the search has to go into subfolders.
        assertTrue(empty1.mkdirs() && empty2.mkdirs() && new File(root, "Android/data/x/empty").mkdirs());
        // APKs add up to 500 + 10 * MB; judging by the big-file total below, big.apk at 10 * MB
        // counts as an APK but not as a big file.
        file("Download/app.apk", 500, 0);
        file("Download/big.apk", 10 * MB, 0);
        file("Movies/big.bin", 10 * MB, 0);
        // small.bin is one byte under the limit, so it stays out of the big bucket.
        file("Movies/small.bin", 10 * MB - 1, 0);
        FileCleanMainActivity clean = Robolectric.buildActivity(FileCleanMainActivity.class).setup().get();
        // The test waits for the APK total, and once it is there the status must read 扫描完成.
        waitFor(() -> clean.findViewById(R.id.tv_apk_cache).isEnabled());

        assertEquals("扫描完成", text(clean, R.id.tv_status));
        // The empty folder paths are saved as a JSON list under the preference key file0.
        List<String> empty = JsonPraise.opt001ListData(SPUtils.getString(clean, "file0", ""),
                new TypeToken<List<String>>() {
                }.getType());
        assertTrue(empty.contains(empty1.getPath()) && empty.contains(empty2.getPath()));
        assertFalse(empty.toString().contains("/Android/"));
        // The count shows the size of the saved list followed by 个.
        assertEquals(empty.size() + "个", text(clean, R.id.tv_empty_dirory));
        assertEquals(FileUtils.FormetFileSize(10 * MB), text(clean, R.id.tv_big_cache));
        assertEquals(FileUtils.FormetFileSize(10 * MB + 500), text(clean, R.id.tv_apk_cache));
        // The total is big 10 * MB + APKs (10 * MB + 500) = 20 * MB + 500; empty folders add
        // nothing.
        assertEquals(FileUtils.FormetFileSize(20 * MB + 500), text(clean, R.id.tv_cache_all));
        // The big list (file1) holds only big.bin, and the APK list (file2) holds both APKs.
        assertEquals(1, rows(openList(clean, R.id.tv_file_big_clean, "file1").findViewById(R.id.recy_data),
                R.id.tv_file_name).size());
        assertEquals(2, rows(openList(clean, R.id.tv_apk_cache, "file2").findViewById(R.id.recy_data),
                R.id.tv_file_name).size());

        click(clean, R.id.tv_empty_dirory_clean);
        clickInDialog("确定");
        // Cleaning the empty folders happens off the main thread; the count dropping to 0个 shows
        // it is done.
        waitFor(() -> "0个".equals(text(clean, R.id.tv_empty_dirory)));
        assertFalse(empty1.exists() || empty2.exists());
    }

    @Test
    public void fileListSortsSelectsOpensAndDeletes() throws Exception {
        // Three files whose name, age and size orders all differ: b is 300 bytes and 3 days old, a
        // is 100 bytes and 1 day old, C is 200 bytes and 2 days old.
        File b = file("docs/b.txt", 300, 3);
        File a = file("docs/a.txt", 100, 1);
        File c = file("docs/C.txt", 200, 2);
        // FileActivity with type manage2 lists the paths saved under that key, with the title 文档.
        SPUtils.saveString("manage2", JsonPraise.objToJson(new ArrayList<>(Arrays.asList(b.getPath(), a.getPath(), c.getPath()))));
        FileActivity list = Robolectric.buildActivity(FileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileActivity.class).putExtra("type", "manage2")).setup().get();
        RecyclerView rv = list.findViewById(R.id.recy_data);
        assertEquals("文档", text(list, R.id.tv_title));

        // Each sort is picked by tapping tv_right and then the option's text: by name gives a, b,
        // C, ignoring case; by time puts the newest first; by size puts the largest first.
        String[][] orders = {{"名称", "a.txt", "b.txt", "C.txt"}, {"时间", "a.txt", "C.txt", "b.txt"},
                {"大小", "b.txt", "C.txt", "a.txt"}};
        for (String[] order : orders) {
            click(list, R.id.tv_right);
            clickInDialog(order[0]);
            assertEquals(order[0], Arrays.asList(order).subList(1, 4), rows(rv, R.id.tv_file_name));
        }

        // After the size sort, row 1 is C.txt; tapping its icon sends an ACTION_VIEW of type
        // text/plain, whose content URI comes from the com.ralrelix.book.provider authority.
        rv.getChildAt(1).findViewById(R.id.iv_file).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("com.ralrelix.book.provider", open.getData().getAuthority());

        check(list, b);
        // The clean button sums the selected sizes: b alone gives 300, select-all gives 100 + 200
        // + 300 = 600, and unchecking b leaves 300 while all three rows are still shown.
        assertEquals("清理(" + FileUtils.FormetFileSize(300) + ")", text(list, R.id.tv_clean_file));
        find(list.getWindow().getDecorView(), "全选").performClick();
        assertEquals("清理(" + FileUtils.FormetFileSize(600) + ")", text(list, R.id.tv_clean_file));
        check(list, b);
        assertEquals(3, rows(rv, R.id.tv_file_name).size());
        assertEquals("清理(" + FileUtils.FormetFileSize(300) + ")", text(list, R.id.tv_clean_file));
        // Deleting a and C must also rewrite the saved manage2 list so it holds only b's path.
        click(list, R.id.tv_clean_file);
        clickInDialog("确定");
        waitFor(() -> shadowOf(list).getResultCode() == Activity.RESULT_OK);
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals(JsonPraise.objToJson(Arrays.asList(b.getPath())), SPUtils.getString(list, "manage2", ""));
        assertEquals(Arrays.asList("b.txt"), rows(rv, R.id.tv_file_name));
    }
}
