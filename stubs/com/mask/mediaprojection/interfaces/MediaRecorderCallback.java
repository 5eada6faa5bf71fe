/*
 * Stand-in for com.mask.mediaprojection (a screen-capture helper, not served by any registry),
 * written from its callers: told where a finished recording was written, or that none could be
 * made.
 */
package com.mask.mediaprojection.interfaces;

import java.io.File;

public abstract class MediaRecorderCallback {
    public void onSuccess(File file) {
    }

    public void onFail() {
    }
}
