/*
 * Runs the microphone capture on its own thread. onStartCommand opens an AudioRecord and starts a
 * writer thread, which loops on the volatile isRecording flag, writing each buffer to the file.
 * onDestroy clears the flag and joins the thread, so the writer finishes the file and its header,
 * and only then stops and releases the recorder.
 */
package com.ralrelix.yanlinrecord.record;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.ralrelix.yanlinrecord.bean.VolumeBean;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone into the file named by extra "FilePath" from start until the service is
 * stopped: 16 kHz mono 16-bit PCM, as a WAV file for extra "Type" 1 (raw PCM otherwise). Each
 * buffer read posts its loudness, 0 to 10, as a VolumeBean.
 */
public class RecordingService extends Service {
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile because onDestroy clears it on the main thread while the writer thread reads it on
     * every pass of its loop.
     */
    private volatile boolean isRecording = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command that arrives while a recording runs is ignored, so the first file is
        // kept.
        if (!isRecording && intent != null) {
            startRecording(intent.getStringExtra("FilePath"), intent.getIntExtra("Type", 1));
        }
        return START_NOT_STICKY;
    }

    private void startRecording(String filePath, int type) {
        // The minimum size is in bytes. Each 16-bit sample takes two, so a result of 1280 bytes
        // gives reads of 640 samples.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        isRecording = true;
        recordThread = new Thread(() -> writeAudio(filePath, type, bufferSize / 2));
        recordThread.start();
    }

    private void writeAudio(String filePath, int type, int samples) {
        short[] buffer = new short[samples];
        ByteBuffer bytes = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        try (RandomAccessFile out = new RandomAccessFile(filePath, "rw")) {
            // Opening with "rw" keeps an existing file's bytes, so the file is cut to zero length
            // first and leftover data cannot trail the new recording.
            out.setLength(0);
            if (type == 1) {
                // Zero bytes reserve room for the header, because its length fields are only known
                // once recording ends.
                out.write(new byte[WAV_HEADER_SIZE]);
            }
            long dataLength = 0;
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, samples);
                // A zero count or a negative error code writes nothing and posts no volume.
                if (read <= 0) {
                    continue;
                }
                int max = 0;
                bytes.clear();
                for (int i = 0; i < read; i++) {
                    bytes.putShort(buffer[i]);
                    // The value is widened to int first, so the absolute value of -32768 is 32768
                    // and does not overflow.
                    max = Math.max(max, Math.abs(buffer[i]));
                }
                out.write(bytes.array(), 0, read * 2);
                dataLength += read * 2;
                // Integer scaling: a peak of 16384 gives 5 and 32767 gives 9, so only a sample of
                // -32768 reaches 10.
                EventBus.getDefault().post(new VolumeBean(max * 10 / 32768));
            }
            if (type == 1) {
                // Overwrites the reserved zeros now that dataLength is final.
                out.seek(0);
                out.write(wavHeader(dataLength));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The 44-byte RIFF header of a 16 kHz mono 16-bit PCM file with dataLength bytes of sound. */
    private static byte[] wavHeader(long dataLength) {
        ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts every byte after its own 8-byte field: 36 header bytes plus the
        // data. One second of sound is 32000 bytes, which gives 32036.
        header.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes long: PCM format 1, one channel, 16000 Hz, a byte rate of
        // 32000, 2-byte frames and 16 bits per sample.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // False when no recording was started, so there is no thread to join and no recorder to
        // release.
        if (isRecording) {
            isRecording = false;
            try {
                // Waits until the writer has left its loop and written the header, so stop and
                // release never run under a read that is still in progress.
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audioRecord.stop();
            audioRecord.release();
        }
    }
}
