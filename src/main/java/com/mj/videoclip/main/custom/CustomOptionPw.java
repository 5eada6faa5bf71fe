package com.mj.videoclip.main.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mj.videoclip.R;

/**
 * The sort menu under a list's title bar: it answers "1" for name, "2" for date and "3" for size,
 * then closes. Its width is fixed in pixels, so callers can right-align it before showing it.
 */
public class CustomOptionPw extends PopupWindow implements View.OnClickListener {
    private final Success success;

    public interface Success {
        void Success(String success);
    }

    public CustomOptionPw(Context context, Success success) {
        // The final true makes the popup focusable, so it takes key events and the back key closes
        // it. The width is a fixed pixel size from dimens.
        super(LayoutInflater.from(context).inflate(R.layout.custom_option_pw, null),
                context.getResources().getDimensionPixelSize(R.dimen.custom_option_pw_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.success = success;
        // A non-null background is needed for outside touches to dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_sort_name).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_sort_date).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_sort_size).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sort_name) {
            // The codes are strings, not ints; callers must compare them as "1", "2" and "3".
            success.Success("1");
        } else if (id == R.id.tv_sort_date) {
            success.Success("2");
        } else if (id == R.id.tv_sort_size) {
            success.Success("3");
        }
        // Every click that reaches here closes the menu, including a view other than these three.
        dismiss();
    }
}
