package com.mj.videoclip.encrypt.activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.encrypt.view.GestureLockView;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sets the gesture password: the user draws a pattern of at least four points twice, and the
 * pattern is stored in the gesture table and in the app's folder (read back by
 * WyFileUtil.getFilePwd). Extra "type" names who opened it ("video_encryption":
 * a video list, which encrypts once a password is stored).
 */
public class GestureEditActivity extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvTip;
    GestureLockView gestureLockView;
    /** The first drawing, waiting to be confirmed; empty until then. */
    private String firstGesture = "";

    @Override
    protected int intiLayout() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_tip);
        gestureLockView = findViewById(R.id.gesture_lock_view);
    }

    @Override
    protected void initData() {
        tvTitle.setText("设置手势密码");
        tvTip.setText("请绘制手势密码，至少连接4个点");
        gestureLockView.setOnGestureListener(new GestureLockView.OnGestureListener() {
            @Override
            public void onGesture(String gesture) {
                // Each point adds one digit and never repeats, so the length is the number of
                // points. Lifting without touching a point gives "" and lands here. firstGesture
                // is kept, so a short redraw during confirmation does not discard the first
                // drawing.
                if (gesture.length() < 4) {
                    tvTip.setText("至少连接4个点，请重新绘制");
                } else if (firstGesture.isEmpty()) {
                    firstGesture = gesture;
                    tvTip.setText("请再次绘制手势密码");
                } else if (firstGesture.equals(gesture)) {
                    PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(GestureEditActivity.this);
                    SQLiteDatabase database = publicSQLiteOpenHelper.getWritableDatabase();
                    // Adds a new row on every successful setting; earlier rows stay.
                    // queryGestureTableCount only asks whether any row exists.
                    publicSQLiteOpenHelper.insertGestureInfo(database, gesture, "8");
                    // An empty pkg names the app folder itself. It must exist before .pwd can be
                    // opened in it.
                    WyFileUtil.createFliePKG(GestureEditActivity.this, "");
                    // getFilePwd reads this file back. A write failure is only logged; the table
                    // row is already stored and the screen still reports success.
                    try (FileOutputStream out = new FileOutputStream(new File(WyFileUtil.getAppNamePath(GestureEditActivity.this, ""), ".pwd"))) {
                        // The pattern holds only the digits 0 to 8, so its bytes are the same in
                        // any default charset.
                        out.write(gesture.getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(GestureEditActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    firstGesture = "";
                    tvTip.setText("与上次绘制不一致，请重新绘制");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
