package com.yl.vlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrelix.book.R;
import com.yl.vlibrary.utils.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The media screens scan only from onPermissionsResult: the tip, the system's answer, and the
 * refusal each lead where the screens wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public class VBaseActivityTest {
    private static final String PERMISSION = Manifest.permission.READ_MEDIA_VIDEO;

    public static class ScanActivity extends VBaseActivity {
        final List<String> answers = new ArrayList<>();

        @Override
        protected int intiLayout() {
            return R.layout.activity_launcher;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            requestPermission(new String[]{PERMISSION}, 1001, true, false, "为了读取您的本地视频文件");
        }

        @Override
        protected void onPermissionsResult(int requestCode) {
            answers.add("result " + requestCode);
        }

        @Override
        public void onPermissionRefuse(int requestCode) {
            answers.add("refuse " + requestCode);
        }
    }

    private ScanActivity answerTip(int button) {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        ((Button) row.getChildAt(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void systemAnswers(ScanActivity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    @Test
    public void grantedAfterTheTipLeadsToTheResult() {
        ScanActivity activity = answerTip(1);
        systemAnswers(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("result 1001"), activity.answers);
    }

    @Test
    public void deniedOrRefusedTipLeadsToRefuse() {
        ScanActivity denied = answerTip(1);
        systemAnswers(denied, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("refuse 1001"), denied.answers);

        assertEquals(List.of("refuse 1001"), answerTip(0).answers);
    }

    @Test
    public void alreadyGrantedAnswersAtOnce() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(List.of("result 1001"), activity.answers);

        final List<String> calls = new ArrayList<>();
        PermissionManager.requestPermission(PERMISSION, "", new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                calls.add("granted");
            }

            @Override
            public void onDenied() {
                calls.add("denied");
            }
        });
        assertEquals(List.of("granted"), calls);
    }
}
