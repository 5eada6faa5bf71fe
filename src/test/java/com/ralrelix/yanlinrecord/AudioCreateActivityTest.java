/*
 * Drives the audio-making screen, opened from the main tabs, through recording, effect preview,
 * saving and sharing. The microphone is faked with a ShadowAudioRecord source that feeds a sine
 * tone. runRecording then builds the RecordingService the screen asked for and lets it run
 * briefly. Results are read from EventBus volume events, toasts, database rows and the WAV files
 * on disk. The screen refuses effects and saving until a recording has been stopped, so each test
 * follows that order.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.demon.fmodsound.FmodSound;
import com.ralrelix.yanlinrecord.activity.AudioCreateActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.VolumeBean;
import com.ralrelix.yanlinrecord.fragment.AudioFragment;
import com.ralrelix.yanlinrecord.record.RecordingService;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.app.LConstant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioCreateActivityTest {
    /**
     * Set by runRecording from the service intent's FilePath extra and read later in the same test
     * to inspect the raw recording.
     */
    private String recordedPath;

    /** Hears the volume the recording service posts. */
    public static class Volumes {
        /**
         * A thread-safe list, so adds from whichever thread posts the event don't clash with the
         * test thread reading it.
         */
        final List<Integer> nums = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onVolume(VolumeBean bean) {
            nums.add(bean.num);
        }
    }

    @After
    public void clearSource() {
        // The audio source is static, so it is cleared after each test so that the next test
        // starts without the tone.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Opens the main tabs, taps iv_audio_change on the AudioFragment page and builds the screen
     * that tap started; startNext asserts that the started screen is an AudioCreateActivity.
     */
    private static AudioCreateActivity open() {
        MainActivity main = RecordFlow.openMain().get();
        RecordFlow.fragment(main, AudioFragment.class).getView().findViewById(R.id.iv_audio_change).performClick();
        return RecordFlow.startNext(main, AudioCreateActivity.class);
    }

    /** Runs the service the screen started for a moment, fed a tone. */
    private ServiceController<RecordingService> runRecording(AudioCreateActivity screen) throws Exception {
        // Each read fills the requested span and reports it all as read. The values are
        // 8000·sin(i/4), a tone peaking at 8000 of the 32767 short range that repeats about every
        // 25 samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // i restarts at 0 on every read, so each buffer begins at the same phase.
                    buffer[offset + i] = (short) (8000 * Math.sin(i / 4.0));
                }
                try {
                    // The pause keeps the recording loop from spinning and paces how many buffers
                    // arrive during the 200 ms wait below.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The screen started the service when recording began; the shadow only records that start,
        // so the service is built by hand below.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing Type extra fails this check.
        assertEquals(1, started.getIntExtra("Type", 0));
        recordedPath = started.getStringExtra("FilePath");
        // startCommand(0, 1) passes flags 0 and start id 1. The service built here is owned by the
        // caller, which must destroy it.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        // A real sleep, because the recording runs on a separate thread that idling the looper
        // would not advance.
        Thread.sleep(200);
        return service;
    }

    private static void clickEffect(AudioCreateActivity screen, int position) {
        RecordFlow.clickRowChild(screen.findViewById(R.id.recy_data), position, R.id.ll_audio);
    }

    @Test
    public void recordsWithPermissionAndPreviewsEffects() throws Exception {
        AudioCreateActivity screen = open();
        ImageView record = screen.findViewById(R.id.iv_record);
        // The first tap shows a dialog, and confirming it requests RECORD_AUDIO.
        record.performClick();
        RecordFlow.clickInDialog("确定");
        String[] requested = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, requested);
        // The shadow grants the permission, but the result callback is delivered to the screen by
        // hand on the next line.
        shadowOf(App.getInstance()).grantPermissions(requested);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                requested, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the grant, recording starts at once: the wave view shows and the button switches
        // to its stop icon.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waveLineView).getVisibility());
        assertEquals(R.drawable.record_icon_luyin_end, shadowOf(record.getDrawable()).getCreatedFromResId());
        Volumes volumes = new Volumes();
        // Registered before runRecording, so every volume posted while the service runs is caught.
        EventBus.getDefault().register(volumes);
        ServiceController<RecordingService> service = runRecording(screen);
        EventBus.getDefault().unregister(volumes);
        // The expected value is the tone's peak of 8000 scaled by 10/32768, which integer division
        // turns into 80000/32768 = 2.
        assertTrue(volumes.nums.contains(8000 * 10 / 32768));
        clickEffect(screen, 1);
        // Choosing an effect while recording is still going is refused with a toast.
        assertEquals("请先结束录音", ShadowToast.getTextOfLatestToast());

        record.performClick();
        // The stop is only recorded by the shadow, so the test destroys the service it built
        // itself before reading the file.
        Intent stopped = shadowOf(screen).getNextStoppedService();
        assertEquals(RecordingService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        byte[] wav = Files.readAllBytes(new File(recordedPath).toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // A WAV header takes 44 bytes, so this requires more than 1000 bytes of recorded samples
        // after it.
        assertTrue(wav.length > 44 + 1000);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.waveLineView).getVisibility());

        File preview = new File(App.getInstance().getCacheDir(), "fmod_preview.wav");
        // ShadowMediaPlayer needs media info for every data source it is given, so the preview
        // file is registered with a 1000 ms duration and no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        clickEffect(screen, 3);
        // The effect is rendered off the main thread, so the looper is run until the player
        // reports playing.
        RecordFlow.waitFor(FmodSound.INSTANCE::isPlaying);
        assertTrue(preview.length() > 44);
    }

    @Test
    public void savesAfterTheChecksAndShares() throws Exception {
        // Granting the recording permission up front lets the later record tap start recording
        // without a dialog.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioCreateActivity screen = open();
        screen.findViewById(R.id.iv_save).performClick();
        RecordFlow.clickInDialog("确定");
        String[] requested = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{LConstant.getStorePermission()}, requested);
        shadowOf(App.getInstance()).grantPermissions(requested);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                requested, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted but nothing recorded, saving is refused.
        assertEquals("请先录制声音", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_record).performClick();
        ServiceController<RecordingService> service = runRecording(screen);
        screen.findViewById(R.id.iv_save).performClick();
        assertEquals("请先结束录音", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_record).performClick();
        service.destroy();
        screen.findViewById(R.id.iv_save).performClick();
        assertEquals("请选择语音包", ShadowToast.getTextOfLatestToast());

        clickEffect(screen, 2);
        screen.findViewById(R.id.iv_save).performClick();
        // Saving finishes on another thread, so the test waits for the first row to appear.
        RecordFlow.waitFor(() -> DBManager.get().getDownloadDao().count() == 1);
        Download saved = DBManager.get().getDownloadDao().loadAll().get(0);
        assertTrue(saved.getTitle().startsWith("自制语音-"));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "变音器/Record");
        // The saved file goes into the public Downloads folder under 变音器/Record.
        assertEquals(dir.getAbsolutePath(), new File(saved.getUrl()).getParent());
        byte[] savedWav = Files.readAllBytes(new File(saved.getUrl()).toPath());
        assertEquals("RIFF", new String(savedWav, 0, 4, "US-ASCII"));
        assertTrue(savedWav.length > 44);
        // The saved file must differ from the raw recording, since the chosen effect was applied
        // to it.
        assertFalse(Arrays.equals(Files.readAllBytes(new File(recordedPath).toPath()), savedWav));

        // Needed before sharing, so that FileProvider can map the file in the public folder to a
        // content URI.
        RecordFlow.prepareFileProvider();
        screen.findViewById(R.id.iv_share).performClick();
        // Sharing writes another row, making two, and the shared stream is checked below against
        // the file of the row at index 1 of loadAll.
        RecordFlow.waitFor(() -> DBManager.get().getDownloadDao().count() == 2);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        List<Download> rows = DBManager.get().getDownloadDao().loadAll();
        // Opening the stream proves the content URI resolves to a readable file.
        assertNotNull(screen.getContentResolver().openInputStream(stream));
        assertTrue(stream.toString().endsWith(new File(rows.get(1).getUrl()).getName()));
    }
}
