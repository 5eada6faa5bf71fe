package com.base.mclibrary.utils.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ralrelix.book.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base screens answer a request made through their manager by calling its requestCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionsManagerTest {

    @Test
    public void answerReachesTheCallback() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        RuntimePermissionsManager.RequestCallback callback = new RuntimePermissionsManager.RequestCallback() {
            @Override
            public void requestSuccess() {
                calls.add("success");
            }

            @Override
            public void requestFailed() {
                calls.add("failed");
            }
        };
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        activity.manager.workwithPermission(permissions, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RuntimePermissionsManager.REQUEST_CODE, request.requestCode);
        activity.onRequestPermissionsResult(request.requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.manager.workwithPermission(permissions, callback);
        assertEquals(List.of("failed", "success"), calls);
    }
}
