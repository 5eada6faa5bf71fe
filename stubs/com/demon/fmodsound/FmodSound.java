/*
 * Stand-in for com.demon.fmodsound (a voice changer over FMOD's native engine, not served by any
 * registry), written from its callers: reads a 16-bit PCM WAV recording and computes the chosen
 * effect in Java. Effects by index, in the order of the voice changer's list: 0 original, 1 funny
 * (faster and higher), 2 uncle (lower), 3 girl (higher), 4 robot (short metallic echo), 5 ethereal
 * (long echo), 6 mixed (original with a higher voice), 7 horror (low and trembling).
 */
package com.demon.fmodsound;

import android.media.MediaPlayer;

import org.fmod.FMOD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class FmodSound {
    public static final FmodSound INSTANCE = new FmodSound();

    private MediaPlayer player;

    private FmodSound() {
    }

    public interface ISaveSoundListener {
        void onFinish(String msg, String path, int type);

        void onError(String msg);
    }

    public synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Plays the recording with the effect applied (the effect is written to a preview file first).
     */
    public synchronized void playSound(String path, int type) throws IOException {
        stopPlay();
        File preview = new File(FMOD.getContext().getCacheDir(), "fmod_preview.wav");
        writeEffect(path, type, preview.getAbsolutePath());
        player = new MediaPlayer();
        player.setDataSource(preview.getAbsolutePath());
        player.prepare();
        player.start();
    }

    /**
     * Writes the recording with the effect applied to savePath on a worker thread, then answers the
     * listener on that thread.
     */
    public void saveSoundAsync(final String path, final int type, final String savePath, final ISaveSoundListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeEffect(path, type, savePath);
                    listener.onFinish("保存成功", savePath, type);
                } catch (IOException | RuntimeException e) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    static void writeEffect(String path, int type, String savePath) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 0, rate = 0, bits = 0, dataStart = -1, dataSize = 0;
        int pos = 12;
        while (pos + 8 <= in.limit()) {
            String id = new String(in.array(), pos, 4, "US-ASCII");
            int size = in.getInt(pos + 4);
            if (id.equals("fmt ")) {
                channels = in.getShort(pos + 10);
                rate = in.getInt(pos + 12);
                bits = in.getShort(pos + 22);
            } else if (id.equals("data")) {
                dataStart = pos + 8;
                // a header whose size was never filled in (0) takes the rest of the file
                dataSize = size <= 0 ? in.limit() - dataStart : Math.min(size, in.limit() - dataStart);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        if (dataStart < 0 || bits != 16 || channels < 1) {
            throw new IOException("not a 16-bit PCM WAV: " + path);
        }
        int frames = dataSize / 2 / channels;
        float[][] src = new float[channels][frames];
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < channels; c++) {
                src[c][i] = in.getShort(dataStart + (i * channels + c) * 2);
            }
        }
        float[][] out = new float[channels][];
        for (int c = 0; c < channels; c++) {
            out[c] = apply(src[c], type, rate);
        }
        writeWav(savePath, out, rate);
    }

    private static float[] apply(float[] s, int type, int rate) {
        switch (type) {
            case 1:
                return resample(s, 1.5f);
            case 2:
                return resample(s, 0.8f);
            case 3:
                return resample(s, 1.3f);
            case 4:
                return echo(s, rate / 50, 0.6f);
            case 5:
                return echo(s, rate * 3 / 10, 0.5f);
            case 6: {
                float[] high = resample(s, 1.25f);
                float[] r = new float[s.length];
                for (int i = 0; i < r.length; i++) {
                    r[i] = 0.5f * s[i] + 0.5f * high[(int) ((long) i * high.length / r.length)];
                }
                return r;
            }
            case 7: {
                float[] r = resample(s, 0.7f);
                for (int i = 0; i < r.length; i++) {
                    r[i] *= 0.6f + 0.4f * (float) Math.sin(2 * Math.PI * 5 * i / rate);
                }
                return r;
            }
            default:
                return s.clone();
        }
    }

    /**
     * Reads the samples at factor times the speed: above 1 higher and shorter, below 1 lower and
     * longer.
     */
    private static float[] resample(float[] s, float factor) {
        float[] r = new float[(int) (s.length / factor)];
        for (int i = 0; i < r.length; i++) {
            float x = i * factor;
            int k = (int) x;
            float next = k + 1 < s.length ? s[k + 1] : s[k];
            r[i] = s[k] + (next - s[k]) * (x - k);
        }
        return r;
    }

    private static float[] echo(float[] s, int delay, float decay) {
        float[] r = s.clone();
        for (int i = Math.max(delay, 1); i < r.length; i++) {
            r[i] += decay * r[i - Math.max(delay, 1)];
        }
        return r;
    }

    private static void writeWav(String savePath, float[][] out, int rate) throws IOException {
        int channels = out.length, frames = out[0].length, dataSize = frames * channels * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes("US-ASCII")).putInt(dataSize);
        for (int i = 0; i < frames; i++) {
            for (float[] channel : out) {
                b.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(channel[i]))));
            }
        }
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(b.array());
        }
    }
}
