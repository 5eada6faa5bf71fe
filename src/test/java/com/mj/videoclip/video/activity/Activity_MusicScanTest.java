/*
 * Tests the three local music screens, Activity_MusicScan, Activity_MusicScan2 and
 * Activity_MusicScan3, over rows that addSong puts into a fresh TestMediaStore. setUp resets the
 * shared playback and sort fields in Constant and registers the binder of a running ServiceMusic,
 * so every screen that binds controls that one service, whose isPlaying the tests check. The
 * helpers lay out the list before each lookup, read titles from the adapter's data, click rows or
 * child views, and tap labels in the latest dialog or popup. The tests cover listing order, the
 * permission panel, playback controls, sorting, favourites, deleting, service-less taps and the
 * timer each screen stops.
 */
package com.mj.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mj.videoclip.R;
import com.mj.videoclip.TestMediaStore;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.video.bean.AudioBean;
import com.mj.videoclip.video.service.ServiceMusic;
import com.yl.vlibrary.app.LConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The three local music screens as the launcher opens them, over song files and media store rows
 * the tests make, playing through the real ServiceMusic bound to them.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_MusicScanTest {
    /**
     * The screens that most tests run in turn with the same steps and expectations.
     */
    private static final List<Class<? extends Activity>> VARIANTS =
            List.of(Activity_MusicScan.class, Activity_MusicScan2.class, Activity_MusicScan3.class);
    private TestMediaStore store;
    private ServiceMusic service;

    @Before
    public void setUp() {
        store = TestMediaStore.install();
        // These Constant fields are shared between screens, so they are cleared to keep one test's
        // playing song or sort direction from carrying into the next.
        Constant.MUSIC_SERVICE = null;
        Constant.MUSIC_POSITION = -1;
        Constant.MUSIC_NAME = null;
        Constant.SORT_NAME_AUDIO = Constant.SORT_DATE_AUDIO = Constant.SORT_SIZE_AUDIO = false;
        // the system's part of bindService: hand the screens the binder of a running ServiceMusic
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs onCreate. Every bindService for ServiceMusic
        // then receives this instance's own binder.
        service = Robolectric.setupService(ServiceMusic.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMusic.class), service.onBind(null));
    }

    private File addSong(String title, long size, long dateAdded) throws Exception {
        File file = TestMediaStore.makeFile(Environment.DIRECTORY_MUSIC, title + ".mp3", size);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.ARTIST, "歌手");
        values.put(MediaStore.Audio.Media.ALBUM, "专辑");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        values.put(MediaStore.Audio.Media.DURATION, 60000);
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Audio.Media.SIZE, size);
        store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The shadow player is told this file lasts 60000 ms, which matches the row's DURATION, so
        // that it can prepare and play the path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    /** The media scanner's part: a deleted file that the screen handed to it leaves the store. */
    private void scanned(File file) {
        // The screen must have handed the deleted path to the media scanner. Only then is its row
        // removed from the audio table.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        store.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()});
    }

    /**
     * Runs what the main looper holds. Only the screens' opening needs it: clicks do their work at
     * once, and while a disc turns the paused looper moves the clock on to the song's end.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Both permissions are granted before the screen is built, so it lists songs at once
        // instead of showing its permission panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, LConstant.getStorePermission());
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView view = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out at 720 by 4000 on every call, so rows added, sorted or
        // deleted since the last layout have view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return view;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data, so they follow data order and do not depend on
        // which rows are laid out.
        for (Object bean : ((BaseQuickAdapter) list(activity).getAdapter()).getData()) {
            titles.add(((AudioBean) bean).getTitle());
        }
        return titles;
    }

    private static void click(Activity activity, int position, int id) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static void clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String bar(Activity activity) {
        // The song name followed by the start icon's tag, for example "a player_ic_action_pause".
        return ((TextView) activity.findViewById(R.id.tv_music_name)).getText() + " "
                + activity.findViewById(R.id.iv_audio_start).getTag();
    }

    /** Taps the view showing {@code text} in the latest dialog or popup. */
    private static void tap(String text) {
        // A dialog that is still showing is preferred; otherwise the latest popup window's content
        // is searched.
        View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
                : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(text, find(root, text));
    }

    private static boolean find(View view, String text) {
        // Depth-first: only the first view whose text equals the label is clicked, and the search
        // ends there.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachScreenListsTheSongsNewestFirstOrShowsNoData() throws Exception {
        // With an empty store the no-data view shows. Once "b" (added at 2000) and "a" (added at
        // 1000) exist, every screen lists b before a.
        Activity empty = open(Activity_MusicScan2.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());
        addSong("a", 3000, 1000);
        addSong("b", 2000, 2000);
        for (Class<? extends Activity> variant : VARIANTS) {
            Activity activity = open(variant);
            assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
            assertEquals(List.of("b", "a"), titles(activity));
        }
    }

    @Test
    public void withoutStorageThePanelAsksAndTheListFollowsTheGrant() throws Exception {
        addSong("a", 3000, 1000);
        // No permission is granted here, so the screen shows its permission panel. Tapping "同意" in
        // the dialog starts a request whose first name is the store permission.
        Activity_MusicScan3 activity = Robolectric.buildActivity(Activity_MusicScan3.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_permission).getVisibility());
        clickId(activity, R.id.tv_permission);
        tap("同意");
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LConstant.getStorePermission(),
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LConstant.getStorePermission());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        // After the grant and the result the panel is gone and the song is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_permission).getVisibility());
        assertEquals(List.of("a"), titles(activity));
    }

    @Test
    public void aTappedSongPlaysFromTheBottomBarWithPreviousPauseAndNext() throws Exception {
        addSong("a", 3000, 1000);
        addSong("b", 2000, 2000);
        addSong("c", 1000, 3000);
        for (Class<? extends Activity> variant : VARIANTS) {
            // Cleared before each screen, as setUp does once.
            Constant.MUSIC_SERVICE = null;
            Activity activity = open(variant);
            // The list reads c, b, a, so row 1 is b. Tapping it shows the bottom bar without
            // playing, and the start button then plays b.
            click(activity, 1, 0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
            assertFalse(service.isPlaying());
            clickId(activity, R.id.iv_audio_start);
            assertTrue(service.isPlaying());
            assertEquals("b", Constant.MUSIC_NAME);
            // From b, next goes to a; from a, previous twice goes through b to c, which plays with
            // the pause icon.
            clickId(activity, R.id.iv_audio_next);
            assertEquals("a player_ic_action_pause", bar(activity));
            clickId(activity, R.id.iv_audio_up);
            clickId(activity, R.id.iv_audio_up);
            assertEquals("c player_ic_action_pause", bar(activity));
            // A second press of start pauses the song, and its tag turns back to the play arrow.
            clickId(activity, R.id.iv_audio_start);
            assertFalse(service.isPlaying());
            assertEquals("player_ic_action_play_arrow", activity.findViewById(R.id.iv_audio_start).getTag());
        }
    }

    @Test
    public void nameDateAndSizeSortsFlipOnTheSecondTap() throws Exception {
        // Sizes are b 3000, c 1000, a 2000, and dates are b 1000, c 2000, a 3000.
        addSong("b", 3000, 1000);
        addSong("c", 1000, 2000);
        addSong("a", 2000, 3000);
        for (Class<? extends Activity> variant : List.of(Activity_MusicScan.class, Activity_MusicScan2.class)) {
            Activity activity = open(variant);
            // Two taps for each option, since options[i / 2] gives name twice, then date, then
            // size. Name goes up then down; date goes newest first then oldest first; size goes
            // largest first then smallest first.
            String[][] expected = {{"a", "b", "c"}, {"c", "b", "a"}, {"a", "c", "b"}, {"b", "c", "a"},
                    {"b", "a", "c"}, {"c", "a", "b"}};
            int[] options = {R.id.tv_sort_name, R.id.tv_sort_date, R.id.tv_sort_size};
            for (int i = 0; i < expected.length; i++) {
                clickId(activity, R.id.tv_right);
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(options[i / 2]).performClick();
                assertEquals(List.of(expected[i]), titles(activity));
                // The adapter must show the very list held in Constant.MUSIC_BEAN, not a copy.
                assertSame(Constant.MUSIC_BEAN, ((BaseQuickAdapter) list(activity).getAdapter()).getData());
            }
            // The direction flags are cleared so that the next screen starts again from the
            // first-tap orders.
            Constant.SORT_NAME_AUDIO = Constant.SORT_DATE_AUDIO = Constant.SORT_SIZE_AUDIO = false;
        }
    }

    @Test
    public void aSizeSortOfManySongsWithEqualSizesOrdersThem() throws Exception {
        // sizes in thousands, newest song first: enough songs for the list sort to merge runs
        String sizes = "01001111000110010110110000011101";
        for (int i = 0; i < sizes.length(); i++) {
            // A '0' gives 1000 bytes and a '1' gives 2000. The date added counts down from 32, so
            // s0 is the newest of the 32 songs.
            addSong("s" + i, 1000 + 1000 * (sizes.charAt(i) - '0'), sizes.length() - i);
        }
        for (Class<? extends Activity> variant : List.of(Activity_MusicScan.class, Activity_MusicScan2.class)) {
            Activity activity = open(variant);
            clickId(activity, R.id.tv_right);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_sort_size).performClick();
            List<?> data = ((BaseQuickAdapter) list(activity).getAdapter()).getData();
            assertEquals(sizes.length(), data.size());
            for (int i = 1; i < data.size(); i++) {
                // After one size tap every song is still there and no size is larger than the one
                // before it.
                assertTrue(((AudioBean) data.get(i - 1)).getFileSize() >= ((AudioBean) data.get(i)).getFileSize());
            }
            Constant.SORT_SIZE_AUDIO = false;
        }
    }

    @Test
    public void aFavouriteIsKeptInTheTableAndShownAgainUntilItIsTakenBack() throws Exception {
        addSong("a", 3000, 1000);
        Activity_MusicScan first = open(Activity_MusicScan.class);
        click(first, 0, R.id.iv_favorite);
        // A tap on the heart in the first screen adds one row to the favourites table.
        assertEquals(1, new MyApplication().getDaoSession().getFavoriteMusicDao().count());
        Activity_MusicScan2 second = open(Activity_MusicScan2.class);
        click(second, 0, R.id.iv_more);
        // The second screen offers "取消收藏" from its more menu. Taking the favourite back empties
        // the table and clears the song's flag.
        tap("取消收藏");
        assertEquals(0, new MyApplication().getDaoSession().getFavoriteMusicDao().count());
        assertFalse(((AudioBean) ((BaseQuickAdapter) list(second).getAdapter()).getData().get(0)).isFavorite());
    }

    @Test
    public void aConfirmedDeleteTakesFileAndRowAndMovesOnOnlyFromThePlayingSong() throws Exception {
        File a = addSong("a", 4000, 1000);
        File b = addSong("b", 3000, 2000);
        File c = addSong("c", 2000, 3000);
        // The list starts as d, c, b, a, the newest first.
        File d = addSong("d", 1000, 4000);
        // variant 3: the more button asks at once; nothing plays
        Activity_MusicScan3 third = open(Activity_MusicScan3.class);
        // Row 3 is a. Confirming with "确定" deletes the file, hands it to the scanner, and leaves
        // d, c, b with the "删除成功" toast.
        click(third, 3, R.id.iv_more);
        tap("确定");
        assertFalse(a.exists());
        scanned(a);
        assertEquals(List.of("d", "c", "b"), titles(third));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
        // variant 1: deleting a song that is not playing leaves the playing one alone
        Activity_MusicScan first = open(Activity_MusicScan.class);
        // Here d is playing. Row 2, b, first needs "删除" and then "确定", and the file survives until
        // the confirm.
        click(first, 0, 0);
        clickId(first, R.id.iv_audio_start);
        click(first, 2, R.id.iv_more);
        tap("删除");
        assertTrue(b.exists());
        tap("确定");
        assertFalse(b.exists());
        scanned(b);
        assertEquals(List.of("d", "c"), titles(first));
        assertEquals("d", Constant.MUSIC_NAME);
        assertTrue(service.isPlaying());
        // variant 2: deleting the playing song moves on to the next one
        Activity_MusicScan2 second = open(Activity_MusicScan2.class);
        click(second, 0, R.id.iv_more);
        tap("删除");
        tap("确定");
        assertFalse(d.exists());
        assertEquals(List.of("c"), titles(second));
        assertEquals("c", Constant.MUSIC_NAME);
        assertEquals(0, Constant.MUSIC_POSITION);
        assertTrue(service.isPlaying());
        assertTrue(c.exists());
    }

    @Test
    public void aCancelledDeleteOfThePlayingSongKeepsItPlaying() throws Exception {
        addSong("a", 2000, 1000);
        // The list reads b, a, and b is started in the first screen before the loop.
        addSong("b", 1000, 2000);
        Activity first = open(Activity_MusicScan.class);
        click(first, 0, 0);
        clickId(first, R.id.iv_audio_start);
        for (Class<? extends Activity> variant : VARIANTS) {
            Activity activity = open(variant);
            click(activity, 0, R.id.iv_more);
            // The third screen asks for confirmation straight from the more button; the other two
            // show "删除" first.
            if (variant != Activity_MusicScan3.class) {
                tap("删除");
            }
            tap("取消");
            assertEquals("b", Constant.MUSIC_NAME);
            assertTrue(service.isPlaying());
        }
    }

    @Test
    public void aSongTappedBeforeTheServiceConnectsOnlyAsksToWait() throws Exception {
        addSong("a", 1000, 1000);
        Application app = RuntimeEnvironment.getApplication();
        // bindService for ServiceMusic now fails, so no screen gets the binder registered in
        // setUp. A tapped row only shows the "暂无可播放音乐" toast.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ServiceMusic.class));
        for (Class<? extends Activity> variant : VARIANTS) {
            click(open(variant), 0, 0);
            assertEquals("暂无可播放音乐", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingAScreenEndsItsTimer() throws Exception {
        // Granted here because the screens are built directly instead of through open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, LConstant.getStorePermission());
        for (Class<? extends Activity> variant : VARIANTS) {
            // java.util.Timer threads take default names starting with "Timer-". A thread is
            // counted when it has that name and was not alive before the screen was set up.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(variant).setup();
            idle();
            List<Thread> timers = new ArrayList<>();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                    timers.add(thread);
                }
            }
            screen.pause().stop().destroy();
            // Each screen starts exactly one timer. Within a second of the screen being destroyed,
            // that thread must have ended.
            assertEquals(1, timers.size());
            timers.get(0).join(1000);
            assertFalse(timers.get(0).isAlive());
        }
    }
}
