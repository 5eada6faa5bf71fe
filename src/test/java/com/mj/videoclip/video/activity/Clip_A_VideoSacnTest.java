/*
 * Drives the five list variants and the Activity_Video player under Robolectric, over a
 * TestMediaStore installed anew before each test. The row helpers all follow one pattern: lay out
 * the RecyclerView at a fixed size so view holders exist, click a view inside a row, then idle the
 * main looper so posted work runs. Dialogs are driven through ShadowDialog.getLatestDialog, and
 * the sort menu through the latest PopupWindow. open grants storage permissions before setup and
 * waits for the progress view to hide, so most tests begin from a finished scan. Several tests
 * also read Constant.videoInfolist, the "history" preferences and the favourites DAO.
 */
package com.mj.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mj.videoclip.R;
import com.mj.videoclip.TestMediaStore;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.video2.Activity_Video2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The local video lists, run as the launcher opens them, over video files and media store rows
 * the tests make; each job through one of the five variants.
 */
@RunWith(RobolectricTestRunner.class)
public class Clip_A_VideoSacnTest {
    /**
     * One megabyte in bytes. Test sizes are built from it, for example 2 * MB = 2,097,152.
     */
    private static final long MB = 1024 * 1024;
    /**
     * Replaced in setUp before each test, so each test adds its videos to a freshly installed
     * store.
     */
    private TestMediaStore store;

    @Before
    public void setUp() {
        store = TestMediaStore.install();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Polls up to 500 rounds of idle plus a 10 ms sleep, about 5 s. It then asserts the condition,
     * so a condition that is never met fails the test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens a list with the storage permission held and waits for its scan. */
    private static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        // Granting before setup skips the permission dialog. The first test drives that dialog by
        // hand instead.
        grant(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        T activity = Robolectric.buildActivity(cls).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Names come from the adapter's data rather than the bound views, so they give the full order
     * even for rows that are not laid out.
     */
    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Object info : ((BaseQuickAdapter) list(activity).getAdapter()).getData()) {
            names.add(((VideoInfo) info).getDisplayName());
        }
        return names;
    }

    /**
     * The 4000-pixel height is tall enough to bind every row these tests add. Without the layout,
     * no view holder exists and row returns null.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView view = activity.findViewById(R.id.recycler_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return view;
    }

    private static View row(Activity activity, int position) {
        // Throws a NullPointerException if the position has no bound holder, for example a
        // position past the adapter's end.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Taps the latest dialog's confirming (last) button, and gives its label. */
    private static String confirm() {
        // Gathers every Button under the dialog's decor in depth-first order and taps the last
        // one, which is taken as the confirming button. The label is read after the looper idles.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return buttons.get(buttons.size() - 1).getText().toString();
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void sortBy(Activity activity, int optionId) {
        // tv_right opens the sort popup, and the option is looked up inside that popup's content
        // view.
        activity.findViewById(R.id.tv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(optionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanAsksForStorageThenListsVideosOverOneMbNewestFirst() throws Exception {
        store.addVideo("old.mp4", 2 * MB, 1000);
        store.addVideo("new.mp4", 3 * MB, 2000);
        // small.mp4 is exactly 1 MB and is left out of the expected list, so a file must be larger
        // than one megabyte to be listed. Its date, 3000, would otherwise have put it first.
        store.addVideo("small.mp4", MB, 3000);
        Clip_A_VideoSacn activity = Robolectric.buildActivity(Clip_A_VideoSacn.class).setup().get();
        // No permission is held yet, so a dialog comes first. Confirming it starts the system
        // permission request as an activity for result, which Robolectric records.
        confirm();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO,
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        // The permission is granted before the result is delivered, which acts as the user
        // accepting. The scan then runs.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.GONE);
        assertEquals(List.of("new.mp4", "old.mp4"), names(activity));
        assertEquals("new.mp4", text(activity, 0, R.id.tv_title));
    }

    @Test
    public void withNoVideosTheNoDataViewShows() throws Exception {
        // Half a megabyte is under the size floor, so the list stays empty even though the store
        // has a row.
        store.addVideo("small.mp4", MB / 2, 1000);
        Clip_A_VideoSacn4 activity = open(Clip_A_VideoSacn4.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A media store that answers no query. */
    public static class NoAnswerStore extends TestMediaStore {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            // Returns a null cursor for every query, thumbnails included.
            return null;
        }
    }

    @Test
    public void whenTheStoreGivesNothingBackTheNoVideoMessageShowsAndTheScanViewHides() throws Exception {
        // Registering under MediaStore.AUTHORITY replaces the store installed in setUp for this
        // test.
        Robolectric.setupContentProvider(NoAnswerStore.class, MediaStore.AUTHORITY);
        grant(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Clip_A_VideoSacn4 activity = Robolectric.buildActivity(Clip_A_VideoSacn4.class).setup().get();
        // The toast and the hidden progress view are awaited separately, since each is checked on
        // its own condition.
        waitFor(() -> "没有找到可播放视频文件".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
    }

    /** A media store that answers no thumbnail query. */
    public static class NoThumbnailStore extends TestMediaStore {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            // Only URIs whose path contains "thumbnails" get null; every other query goes to the
            // normal store.
            return uri.getPath().contains("thumbnails") ? null : super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void videosAreListedWhenTheStoreGivesNoThumbnails() throws Exception {
        // The provider instance that setupContentProvider returns is the one registered, so the
        // video is added straight to it.
        Robolectric.setupContentProvider(NoThumbnailStore.class, MediaStore.AUTHORITY).addVideo("a.mp4", 2 * MB, 1000);
        assertEquals(List.of("a.mp4"), names(open(Clip_A_VideoSacn4.class)));
    }

    @Test
    public void sortByNameDateAndSizeEachTapFlipsTheOrder() throws Exception {
        store.addVideo("b.mp4", 4 * MB, 1000);
        store.addVideo("c.mp4", 3 * MB, 2000);
        store.addVideo("a.mp4", 2 * MB, 3000);
        Clip_A_VideoSacn5 activity = open(Clip_A_VideoSacn5.class);
        assertEquals("排序", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        // The first order is newest date first: a (3000), c (2000), b (1000).
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), names(activity));
        // Each sort option sorts descending on its first tap and flips on the next. Name gives c,
        // b, a, then a, b, c. Date gives newest first, then oldest first. Size gives b (4 MB), c,
        // a, then the reverse.
        sortBy(activity, R.id.tv_sort_name);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(activity));
        sortBy(activity, R.id.tv_sort_name);
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), names(activity));
        sortBy(activity, R.id.tv_sort_date);
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), names(activity));
        sortBy(activity, R.id.tv_sort_date);
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), names(activity));
        sortBy(activity, R.id.tv_sort_size);
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), names(activity));
        sortBy(activity, R.id.tv_sort_size);
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), names(activity));
        assertEquals("a.mp4", text(activity, 0, R.id.tv_title));
    }

    @Test
    public void sizeSortHoldsPastTwoGigabytes() throws Exception {
        store.addVideo("huge.mp4", 2 * MB, 1000);
        store.addVideo("mid.mp4", 2 * MB, 2000);
        store.addVideo("tiny.mp4", 2 * MB, 3000);
        // 5,000,000,000 and 3,000,000,000 are both above Integer.MAX_VALUE (2,147,483,647), so
        // these sizes would wrap if held as int. The expected huge, mid, tiny order needs the full
        // long values.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.SIZE, 5_000_000_000L);
        store.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_display_name='huge.mp4'", null);
        // The same ContentValues is reused; put replaces the SIZE entry before the second update.
        values.put(MediaStore.Video.Media.SIZE, 3_000_000_000L);
        store.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_display_name='mid.mp4'", null);
        Clip_A_VideoSacn2 activity = open(Clip_A_VideoSacn2.class);
        sortBy(activity, R.id.tv_sort_size);
        assertEquals(List.of("huge.mp4", "mid.mp4", "tiny.mp4"), names(activity));
    }

    @Test
    public void videosOfEqualSizeKeepTheirOrderWhenSortedBySize() throws Exception {
        store.addVideo("a.mp4", 2 * MB, 1000);
        store.addVideo("b.mp4", 2 * MB, 2000);
        store.addVideo("c.mp4", 2 * MB, 3000);
        // Only these three variants are checked here. Each is opened fresh over the same three
        // videos.
        for (Class<? extends Activity> cls : List.of(Clip_A_VideoSacn.class, Clip_A_VideoSacn2.class, Clip_A_VideoSacn4.class)) {
            Activity activity = open(cls);
            sortBy(activity, R.id.tv_sort_size);
            sortBy(activity, R.id.tv_sort_size);
            // All sizes are equal, so after the descending and then ascending size taps the scan
            // order c, b, a (newest first) must remain. Ties keep their earlier order.
            assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(activity));
        }
    }

    @Test
    public void expandingARowClosesTheOneOpenBeforeAlsoAfterASort() throws Exception {
        store.addVideo("a.mp4", 2 * MB, 1000);
        store.addVideo("b.mp4", 2 * MB, 2000);
        Clip_A_VideoSacn2 activity = open(Clip_A_VideoSacn2.class);
        // ll_more_h and tv_title both expand a row's ll_more panel, and iv_more_h collapses it.
        click(activity, 0, R.id.ll_more_h);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.ll_more).getVisibility());
        click(activity, 1, R.id.tv_title);
        // Opening row 1 closed row 0, so at most one row is expanded at a time.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.ll_more).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.ll_more).getVisibility());
        click(activity, 1, R.id.iv_more_h);
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ll_more).getVisibility());
        // b, left open, moves to the end when sorted by name (the second tap sorts upward); opening a closes it
        click(activity, 0, R.id.ll_more_h);
        sortBy(activity, R.id.tv_sort_name);
        sortBy(activity, R.id.tv_sort_name);
        // Before the sort the order was b (2000), a (1000). The second name tap gives ascending
        // order, so b is now at position 1.
        assertEquals(List.of("a.mp4", "b.mp4"), names(activity));
        click(activity, 0, R.id.ll_more_h);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.ll_more).getVisibility());
        // b, left open before the sort, closes when a opens. This shows the open row is followed
        // across the reorder.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ll_more).getVisibility());
    }

    @Test
    public void playOpensThePlayerOnTheTappedVideo() throws Exception {
        store.addVideo("a.mp4", 2 * MB, 1000);
        File b = store.addVideo("b.mp4", 2 * MB, 2000);
        Clip_A_VideoSacn3 activity = open(Clip_A_VideoSacn3.class);
        // Row 0 is b, the newer video.
        click(activity, 0, R.id.rl_video);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Video2.class.getName(), intent.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), intent.getStringExtra("file_path"));
        assertEquals("b.mp4", intent.getStringExtra("file_name"));
        // position is the tapped row's index, and the whole scanned list is published in
        // Constant.videoInfolist for the player.
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(2, Constant.videoInfolist.size());
        // The played path is stored in the "history" preferences under "video_history".
        assertTrue(activity.getSharedPreferences("history", 0).getString("video_history", "").contains(b.getAbsolutePath()));
    }

    /**
     * The player is started directly, with a hand-built Constant.videoInfolist and position 1, so
     * no scan is needed.
     */
    @Test
    public void playerMovesToThePreviousAndNextVideo() {
        List<VideoInfo> videos = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            VideoInfo info = new VideoInfo();
            info.setPath("/videos/" + name);
            info.setDisplayName(name);
            videos.add(info);
        }
        Constant.videoInfolist = videos;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Video.class)
                .putExtra("file_path", "/videos/b.mp4").putExtra("file_name", "b.mp4").putExtra("position", 1);
        Activity_Video player = Robolectric.buildActivity(Activity_Video.class, intent).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.video_view);
        TextView title = player.findViewById(R.id.tv_title);
        assertEquals("/videos/b.mp4", shadowOf(video).getVideoPath());
        player.findViewById(R.id.tv_next).performClick();
        assertEquals("c.mp4", title.getText().toString());
        assertEquals("/videos/c.mp4", shadowOf(video).getVideoPath());
        player.findViewById(R.id.tv_next).performClick();
        // At the last index, tv_next shows a toast instead of moving.
        assertEquals("已经是最后一个视频", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.tv_previous).performClick();
        // Two previous taps move from c at index 2 to a at index 0.
        player.findViewById(R.id.tv_previous).performClick();
        assertEquals("a.mp4", title.getText().toString());
    }

    @Test
    public void favouriteIsKeptAndShownAfterARescanThenUnfavourited() throws Exception {
        store.addVideo("a.mp4", 2 * MB, 1000);
        Clip_A_VideoSacn3 activity = open(Clip_A_VideoSacn3.class);
        click(activity, 0, R.id.iv_favorite);
        // The label returned is that of the last button, the confirming one.
        assertEquals("确定", confirm());
        assertEquals(1, new MyApplication().getDaoSession().getFavoriteVideoDao().count());
        // A second activity rescans the same store, and its row shows the favourite state read
        // back from the DAO.
        Clip_A_VideoSacn3 again = open(Clip_A_VideoSacn3.class);
        assertEquals("已收藏", text(again, 0, R.id.iv_favorite));
        click(again, 0, R.id.iv_favorite);
        confirm();
        assertEquals(0, new MyApplication().getDaoSession().getFavoriteVideoDao().count());
        assertEquals("收藏", text(again, 0, R.id.iv_favorite));
    }

    @Test
    public void renameKeepsTheExtensionAndTheFavouriteAndTheRowStillPlaysInPlace() throws Exception {
        File a = store.addVideo("a.mp4", 2 * MB, 1000);
        store.addVideo("b.mp4", 2 * MB, 2000);
        Clip_A_VideoSacn4 activity = open(Clip_A_VideoSacn4.class);
        // Row 1 is a.mp4, the older video, under the newest-first order.
        click(activity, 1, R.id.iv_favorite);
        confirm();
        click(activity, 1, R.id.ll_more_h);
        // the name of the other video is refused, and neither file is lost
        rename(activity, "b");
        assertEquals("重命名失败", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFile() && new File(a.getParentFile(), "b.mp4").isFile());
        assertEquals("a.mp4", text(activity, 1, R.id.tv_title));
        // "trip" becomes trip.mp4, keeping the original extension.
        rename(activity, "trip");
        File renamed = new File(a.getParentFile(), "trip.mp4");
        assertTrue(renamed.isFile());
        assertFalse(a.exists());
        assertEquals("trip.mp4", text(activity, 1, R.id.tv_title));
        assertEquals("已收藏", text(activity, 1, R.id.iv_favorite));
        // The favourite record follows the rename, so it still matches the row.
        assertEquals("trip.mp4", new MyApplication().getDaoSession().getFavoriteVideoDao().loadAll().get(0).getDisplayName());
        click(activity, 1, R.id.rl_video);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(renamed.getAbsolutePath(), intent.getStringExtra("file_path"));
        // The row keeps position 1, and the shared list carries the new path, so playback uses the
        // renamed file.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(renamed.getAbsolutePath(), Constant.videoInfolist.get(1).getPath());
    }

    private static void rename(Activity activity, String name) {
        // ll_update_name opens the rename dialog, and the first EditText in it takes the new name.
        click(activity, 1, R.id.ll_update_name);
        List<EditText> inputs = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, inputs);
        inputs.get(0).setText(name);
        confirm();
    }

    @Test
    public void deleteAfterConfirmingRemovesTheFileAndTheRow() throws Exception {
        store.addVideo("a.mp4", 2 * MB, 1000);
        store.addVideo("b.mp4", 2 * MB, 2000);
        store.addVideo("c.mp4", 2 * MB, 3000);
        Clip_A_VideoSacn5 activity = open(Clip_A_VideoSacn5.class);
        List<String> names = names(activity);
        // The path is read from the adapter before deletion. Row 2 is a.mp4, the oldest under
        // newest-first order.
        File file = new File(((VideoInfo) ((BaseQuickAdapter) list(activity).getAdapter()).getData().get(2)).getPath());
        click(activity, 2, R.id.ll_more_h);
        click(activity, 2, R.id.ll_del);
        // ll_del only asks for confirmation; the file stays until the dialog is confirmed.
        assertTrue(file.exists());
        confirm();
        assertFalse(file.exists());
        assertEquals(names.subList(0, 2), names(activity));
        // A child count of 2 shows the row is gone from the laid-out list as well as from the
        // data.
        assertEquals(2, list(activity).getChildCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the removal, expanding row 0 still works.
        click(activity, 0, R.id.ll_more_h);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.ll_more).getVisibility());
    }
}
