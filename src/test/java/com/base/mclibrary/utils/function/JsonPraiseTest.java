package com.base.mclibrary.utils.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.mclibrary.utils.currency.SPUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The cleaner's file lists are kept as JSON in preferences: saved without a Context, read with
 * one, and edited after reading.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonPraiseTest {
    private final Type type = new TypeToken<List<String>>() {
    }.getType();

    @Test
    public void listRoundTripsThroughPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> files = Arrays.asList("/sdcard/a.apk", "/sdcard/b.zip");
        SPUtils.saveString("file1", JsonPraise.objToJson(files));

        List<String> read = JsonPraise.opt001ListData(SPUtils.getString(context, "file1", ""), type);
        assertEquals(files, read);
        read.remove(0);

        List<String> none = JsonPraise.opt001ListData(SPUtils.getString(context, "file2", ""), type);
        assertTrue(none.isEmpty());
        none.add("/sdcard/c.txt");
    }

    @Test
    public void customFlagGoesToItsOwnFile() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("agreement", true).commit();
        SPUtils.saveCustomBoolean(context, "config", "agreement", false);
        assertFalse(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("agreement", true));
    }
}
