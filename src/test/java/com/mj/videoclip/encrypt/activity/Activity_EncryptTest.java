/*
 * Tests Activity_Encrypt, opened by its intent action with "type" set to "home", over vault
 * folders that setUp fills. A vault file's name carries an extra "mpg" after its real name; the
 * tabs list it without that suffix and skip other files such as notes.txt. open leads to tab, and
 * tab leads to row and names, for reading the lists. pickAll walks the album dialog through click.
 * The tests check how the action resolves, tab switching, importing from the media store after a
 * permission request, exporting to an images folder (including onto a name already taken), and
 * tapping a row to play or preview it.
 */
package com.mj.videoclip.encrypt.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.TestMediaStore;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Photo;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Video;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TreeSet;

/**
 * The vault as the video lists (and the launcher) open it, over files the tests put into its
 * "Photo" and "Video" folders.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_EncryptTest {
    /**
     * The vault photo "a.jpgmpg", holding the bytes 1, 2, 3; the tests check that an export
     * carries these bytes over.
     */
    private File photo;
    private File video;

    @Before
    public void setUp() throws Exception {
        // The storage permission is granted before every test, so each vault screen opens with it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        photo = new File(WyFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), "Photo"), "a.jpgmpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A file without the vault suffix; the photo tab must list only "a.jpg" despite it.
        Files.write(new File(photo.getParentFile(), "notes.txt").toPath(), new byte[]{4});
        video = new File(WyFileUtil.getAppNamePath(RuntimeEnvironment.getApplication(), "Video"), "c.mp4mpg");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{5});
    }

    private static void idle() {
        // Runs whatever the main looper has due within 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Activity_Encrypt open() {
        Activity_Encrypt activity = Robolectric.buildActivity(Activity_Encrypt.class,
                new Intent("com.ralrelix.book.wy.encrypt").putExtra("type", "home")).setup().get();
        idle();
        return activity;
    }

    private static View tab(Activity_Encrypt activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // The test fails when no attached fragment has the requested type.
        throw new AssertionError(type + " not shown");
    }

    private static View row(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the tab lists, in name order (the folder is read in no set order). */
    private static String names(View tab) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // TreeSet sorts the names and drops duplicates, so rows read as x.jpg, a.jpg come out as
        // "a.jpg x.jpg".
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(tab, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return String.join(" ", names);
    }

    /** Ticks every row of the open album picker and presses 完成. */
    private static void pickAll() {
        // The album picker is whichever dialog was shown last.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View done = click(root, CheckBox.class);
        done.performClick();
        idle();
    }

    /** Clicks each view of the given type under root; answers the 完成 text. */
    private static View click(View view, Class<?> type) {
        View done = null;
        // Depth-first: every view of the given type is clicked, and a TextView reading "完成" is
        // remembered. A later match found among the children replaces an earlier one, so the last
        // "完成" in tree order is returned.
        if (type.isInstance(view)) {
            view.performClick();
        } else if (view instanceof TextView && "完成".contentEquals(((TextView) view).getText())) {
            done = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = click(((ViewGroup) view).getChildAt(i), type);
                done = found != null ? found : done;
            }
        }
        return done;
    }

    @Test
    public void theActionOpensTheVaultWithBothFoldersAsTabs() {
        Intent action = new Intent("com.ralrelix.book.wy.encrypt");
        // The manifest must route the action to Activity_Encrypt before the screen itself is
        // tested.
        assertEquals(Activity_Encrypt.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(action, 0).activityInfo.name);
        Activity_Encrypt activity = open();
        assertEquals("a.jpg", names(tab(activity, Fragment_Encrypt_Photo.class)));
        // Tapping tv_video marks it selected and brings up the video tab with "c.mp4".
        activity.findViewById(R.id.tv_video).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.tv_video).isSelected());
        assertEquals("c.mp4", names(tab(activity, Fragment_Encrypt_Video.class)));
    }

    @Test
    public void importMovesPickedFilesIn() throws Exception {
        // A fresh media store gets a picture row in the images table and a video row, added
        // through addVideo, for the pickers to offer.
        TestMediaStore store = TestMediaStore.install();
        File picture = TestMediaStore.makeFile(Environment.DIRECTORY_PICTURES, "x.jpg", 10);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "x.jpg");
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File movie = store.addVideo("y.mp4", 10, 1000);
        Activity_Encrypt activity = open();

        // the photo tab asks for the storage permission first
        tab(activity, Fragment_Encrypt_Photo.class).findViewById(R.id.tv_import).performClick();
        idle();
        // The first import from the photo tab starts a permission request for a result. Its names
        // extra must list READ_MEDIA_IMAGES and nothing else.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The grant is made before the result is delivered, so that the screen, on handling the
        // result, sees the permission and opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        pickAll();
        // After the pick the picture sits in the vault under the suffixed name "x.jpgmpg", its
        // source file is gone, and the list shows both photos.
        assertEquals("加密成功，请手动删除原图片。", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(photo.getParentFile(), "x.jpgmpg").isFile());
        assertFalse(picture.exists());
        assertEquals("a.jpg x.jpg", names(tab(activity, Fragment_Encrypt_Photo.class)));

        // with the permission held the video tab opens the picker at once
        tab(activity, Fragment_Encrypt_Video.class).findViewById(R.id.tv_import).performClick();
        idle();
        pickAll();
        // The movie now sits in the vault as "y.mp4mpg" and has left its Movies folder.
        assertTrue(new File(video.getParentFile(), "y.mp4mpg").isFile());
        assertFalse(movie.exists());
        assertEquals("c.mp4 y.mp4", names(tab(activity, Fragment_Encrypt_Video.class)));
    }

    @Test
    public void exportMovesAPhotoBackToTheImagesFolder() throws Exception {
        View tab = tab(open(), Fragment_Encrypt_Photo.class);
        row(tab, 0).findViewById(R.id.tv_export).performClick();
        idle();
        // The export goes to "images/a.jpg" under external storage, without the suffix and with
        // the same bytes. The vault file is gone and the list is empty.
        File exported = new File(Environment.getExternalStorageDirectory(), "images/a.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(exported.toPath()));
        assertFalse(photo.exists());
        assertEquals("导出成功，请前往我的相册查看", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void exportOntoATakenNameKeepsThePhotoInTheVault() throws Exception {
        // The target name already holds the byte 9 before the export runs.
        File taken = new File(Environment.getExternalStorageDirectory(), "images/a.jpg");
        taken.getParentFile().mkdirs();
        Files.write(taken.toPath(), new byte[]{9});
        View tab = tab(open(), Fragment_Encrypt_Photo.class);
        row(tab, 0).findViewById(R.id.tv_export).performClick();
        idle();
        // A failed export leaves both files untouched, shows "导出失败" and keeps the row in the list.
        assertTrue(photo.exists());
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(taken.toPath()));
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoPlaysItAndAPhotoPreviewsIt() {
        Activity_Encrypt activity = open();
        // below API 26 the vault opens no player
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to N_MR1 only around the tap and restored in finally, so the rest of the
        // test and later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            row(tab(activity, Fragment_Encrypt_Video.class), 0).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At the lowered level the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(tab(activity, Fragment_Encrypt_Video.class), 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // At the real level the tap starts Activity_Video with the vault file's path and the name
        // without its suffix.
        assertEquals(Activity_Video.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getPath(), started.getStringExtra("file_path"));
        assertEquals("c.mp4", started.getStringExtra("file_name"));

        // Tapping a photo row shows a dialog instead of starting a screen.
        row(tab(activity, Fragment_Encrypt_Photo.class), 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
