/*
 * Shows a centered dialog with the app's agreement text, turns two bracketed titles in it into
 * tappable links, and reports the user's choice through AgreementClickSureListener. onCreate sets
 * the layout and window, then initView finds tvContent and binds the buttons, and only after that
 * does agreementListener build the linked text into it. Each button calls the optional listener
 * first and then dismisses the dialog.
 */
package com.ralrelix.yanlinrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.views.MyClickSpan;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.activity.AgreementActivity;
import com.ralrelix.yanlinrecord.http.Constant;

public class AgreementDialog extends Dialog {
    Context mContext;
    TextView tvContent;
    /**
     * Optional listener that may be set any time before a button is tapped, since each click
     * null-checks it.
     */
    AgreementClickSureListener agreementClickSureListener;

    public void setAgreementClickSureListener(AgreementClickSureListener agreementClickSureListener) {
        this.agreementClickSureListener = agreementClickSureListener;
    }

    public AgreementDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog_agreement);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        // With both flags off, neither the back key nor a tap outside closes the dialog, so the
        // user has to pick one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        agreementListener();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementClickSureListener != null) {
                    agreementClickSureListener.onClose();
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementClickSureListener != null) {
                    agreementClickSureListener.onSure();
                }
                dismiss();
            }
        });
    }

    /**
     * 隐私协议
     */
    private void agreementListener() {
        SpannableStringBuilder style = new SpannableStringBuilder();

        //设置文字
        style.append(mContext.getString(R.string.login_agreement_info).replaceAll("app_name", mContext.getString(R.string.app_name)));
        //设置部分文字点击事件
        MyClickSpan clickableSpan1 = new MyClickSpan(mContext, ContextCompat.getColor(mContext, R.color.blue_4d71c7), false) {
            @Override
            public void onClick(View widget) {
                // Opens the privacy policy in WebActivity with the same title and URL extras that
                // MineFragment uses for its privacy row.
                mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("title", "隐私协议").putExtra("url", Constant.URL_PRIVITE));
            }
        };
        MyClickSpan clickableSpan2 = new MyClickSpan(mContext, ContextCompat.getColor(mContext, R.color.blue_4d71c7), false) {
            @Override
            public void onClick(View widget) {
                // Opens AgreementActivity with type 0, the same screen MineFragment opens for its
                // user-agreement row.
                mContext.startActivity(new Intent(mContext, AgreementActivity.class).putExtra("type", 0));
            }
        };


        // Offsets are searched in the same substituted text that was appended, so they line up
        // with the builder's contents, and the text must contain both titles. Each title is 8
        // characters including the 《 》 brackets, so a title found at index 20 gets a span from 20
        // to 28.
        int start1 = mContext.getString(R.string.login_agreement_info).replaceAll("app_name", mContext.getString(R.string.app_name)).indexOf("《用户隐私协议》");
        int start2 = mContext.getString(R.string.login_agreement_info).replaceAll("app_name", mContext.getString(R.string.app_name)).indexOf("《用户服务协议》");
        style.setSpan(clickableSpan1, start1, start1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, start2, start2 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above is what routes taps to the ClickableSpans. A
        // transparent highlight stops a tapped title from being shaded.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(style);

    }

    public interface AgreementClickSureListener {
        void onClose();

        void onSure();
    }
}
