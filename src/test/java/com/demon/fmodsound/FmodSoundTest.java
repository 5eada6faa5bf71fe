package com.demon.fmodsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The voice changer's save: a new WAV computed from the recording by the chosen effect, and an
 * error for a file that is no PCM WAV.
 */
public class FmodSoundTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final int FRAMES = 8000;

    private File sineWav() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + FRAMES * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + FRAMES * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(FRAMES * 2);
        for (int i = 0; i < FRAMES; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        File wav = folder.newFile("in.wav");
        Files.write(wav.toPath(), b.array());
        return wav;
    }

    private String save(File in, int type, File out) throws Exception {
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        FmodSound.INSTANCE.saveSoundAsync(in.getPath(), type, out.getPath(), new FmodSound.ISaveSoundListener() {
            @Override
            public void onFinish(String msg, String path, int dage) {
                result[0] = path;
                done.countDown();
            }

            @Override
            public void onError(String msg) {
                result[0] = "error";
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void effectsWriteNewWavsFromTheRecording() throws Exception {
        File in = sineWav();
        byte[] original = Files.readAllBytes(in.toPath());

        File same = new File(folder.getRoot(), "out/0.wav");
        assertEquals(same.getPath(), save(in, 0, same));
        assertTrue(Arrays.equals(original, Files.readAllBytes(same.toPath())));

        File funny = new File(folder.getRoot(), "out/1.wav");
        save(in, 1, funny);
        ByteBuffer faster = ByteBuffer.wrap(Files.readAllBytes(funny.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(faster.array(), 0, 4));
        assertEquals(8000, faster.getInt(24));
        assertEquals((int) (FRAMES / 1.5f) * 2, faster.getInt(40));

        File ethereal = new File(folder.getRoot(), "out/5.wav");
        save(in, 5, ethereal);
        byte[] echoed = Files.readAllBytes(ethereal.toPath());
        assertEquals(original.length, echoed.length);
        assertFalse(Arrays.equals(original, echoed));
    }

    @Test
    public void aFileThatIsNoWavIsAnError() throws Exception {
        File text = folder.newFile("note.wav");
        Files.write(text.toPath(), "not a recording".getBytes());
        assertEquals("error", save(text, 1, new File(folder.getRoot(), "x.wav")));
    }
}
