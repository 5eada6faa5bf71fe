/*
 * Sends user feedback to the server. The click handler checks that the content is non-empty, then
 * submitData posts the content and optional contact as a form with a loading indicator. The screen
 * closes only when the server's reply has code 0.
 */
package com.ralrelix.yanlinrecord.activity;

import android.text.TextUtils;
import android.view.View;

import com.base.mclibrary.utils.currency.Utils;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.BaseModel;
import com.ralrelix.yanlinrecord.databinding.RecordActivityFeedbackBinding;
import com.ralrelix.yanlinrecord.http.RequestBodyUtil;
import com.ralrelix.yanlinrecord.http.RtRxOkHttp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity<RecordActivityFeedbackBinding> {

    @Override
    protected RecordActivityFeedbackBinding getViewBinding() {
        return RecordActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the feedback text is required. The contact field may be empty and is sent as read.
        binding.ivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(Utils.getText(binding.etContent))) {
                    toastMsg("请输入反馈内容");
                    return;
                }
                submitData();
            }
        });
    }

    @Override
    public void setOthers() {

    }

    /**
     * The form fields are appId, feedbackContent and contact, read from the views at send time.
     */
    private void submitData() {
        showLoading();
        Map<String, String> parms = new HashMap<>();
        parms.put("appId", "YOUR_APP_ID");
        parms.put("feedbackContent", Utils.getText(binding.etContent));
        parms.put("contact", Utils.getText(binding.etPhone));

        Observable observable = RtRxOkHttp.getApiService().setFeedback(RequestBodyUtil.createRequestFormBody(parms));
        // Loading is dismissed on every reply. A failed request shows no message and keeps the
        // screen open for a retry.
        RtRxOkHttp.getInstance().createRtRx(observable, (data, success, t) -> {
            dismissLoading();
            if (success) {
                BaseModel model = (BaseModel) data;
                toastMsg(model.msg);
                // Any reply message is shown, but only code 0 closes the screen.
                if (model.code == 0) {
                    finish();
                }
            }
        }, 1);
    }
}
