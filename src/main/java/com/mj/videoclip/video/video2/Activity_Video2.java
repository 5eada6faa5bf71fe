package com.mj.videoclip.video.video2;

import com.mj.videoclip.R;
import com.mj.videoclip.video.activity.Activity_Video;

/**
 * The second player: the same controls laid over the full-screen video.
 */
public class Activity_Video2 extends Activity_Video {

    @Override
    protected int intiLayout() {
        // Only the layout differs from Activity_Video. All behaviour is inherited.
        return R.layout.activity_video2;
    }
}
