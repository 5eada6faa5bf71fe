package com.hjq.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission panels of the cleaner and the media screens rest on these answers: a refusal is
 * reported as denied, a grant as granted, and all-files access goes through its settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class XXPermissionsTest {
    private final List<String> answers = new ArrayList<>();
    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
            answers.add("granted " + permissions + " " + all);
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
            answers.add("denied " + permissions);
        }
    };

    /**
     * Checks which system page the request opened; the user does userAction there and comes back.
     */
    private void answerSystem(Activity activity, String expectedAction, Runnable userAction) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expectedAction, request.intent.getAction());
        userAction.run();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ordinaryPermissionIsAskedOnceAndAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(callback);
        answerSystem(activity, "android.content.pm.action.REQUEST_PERMISSIONS", new Runnable() {
            @Override
            public void run() {
            }
        });
        assertEquals("[denied [android.permission.CAMERA]]", answers.toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answers.clear();
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("[granted [android.permission.CAMERA] true]", answers.toString());
    }

    @Test
    public void allFilesAccessGoesThroughItsSettingsPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        String manage = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        XXPermissions.with(activity).permission(manage).request(callback);
        answerSystem(activity, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, new Runnable() {
            @Override
            public void run() {
                shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                        activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
            }
        });
        assertEquals("[granted [" + manage + "] true]", answers.toString());
    }
}
