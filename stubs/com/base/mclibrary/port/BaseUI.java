/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: the hooks every base screen runs.
 */
package com.base.mclibrary.port;

public interface BaseUI {
    void initView();

    void setListener();

    void setOthers();
}
