package com.dordadex.clean;

/**
 * Called once a step has finished and the caller may go on.
 */
public interface ResultCallBack {
    /**
     * In ApplicationActivity this closes the screen once the user refuses the permission.
     */
    void next();
}
