package com.dordadex.clean;

import java.io.File;

/**
 * Called for each file a scan reports, so the caller can sort it and add up its size.
 */
public interface SizeCallBack {
    /**
     * Receives one file per call; the implementer keeps any running total itself.
     */
    void addSize(File file);
}
