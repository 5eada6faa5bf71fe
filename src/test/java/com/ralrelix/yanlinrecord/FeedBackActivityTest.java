/*
 * Starts a local FeedbackServer on a free port before each test and writes its address into the
 * app's server config as the feedback URL; the server is stopped after each test. The test opens
 * the feedback screen through the third tab, checks that empty content is refused, then checks
 * that sent content reaches the server.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.ralrelix.yanlinrecord.activity.FeedBackActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.fragment.MineFragment;
import com.ralrelix.yanlinrecord.http.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import servers.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, which getPort then reports.
        server = new FeedbackServer(0);
        // commit() writes the preference synchronously, so it is stored before the feedback screen
        // reads it.
        App.getInstance().getSharedPreferences(Constant.SERVER_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(Constant.KEY_FEEDBACK_URL, "http://127.0.0.1:" + server.getPort() + "/").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void emptyContentIsRefusedAndSentContentReachesTheServer() throws Exception {
        MainActivity main = RecordFlow.openMain().get();
        main.findViewById(R.id.tv_home_3).performClick();
        // Lets the pager switch pages, so the MineFragment and its view exist.
        RecordFlow.idle();
        RecordFlow.fragment(main, MineFragment.class).getView().findViewById(R.id.tv_feedback).performClick();
        FeedBackActivity feedback = RecordFlow.startNext(main, FeedBackActivity.class);

        feedback.findViewById(R.id.iv_feedback).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A refused submission keeps the screen open.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("录音很清楚");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        feedback.findViewById(R.id.iv_feedback).performClick();
        // The request runs off the main thread, and the screen finishes once the reply arrives.
        RecordFlow.waitFor(feedback::isFinishing);
        List<Map<String, String>> received = server.getFeedbacks();
        assertEquals(1, received.size());
        assertEquals("录音很清楚", received.get(0).get("feedbackContent"));
        assertEquals("13800000000", received.get(0).get("contact"));
        assertTrue(ShadowToast.showedToast("感谢您的反馈"));
    }
}
