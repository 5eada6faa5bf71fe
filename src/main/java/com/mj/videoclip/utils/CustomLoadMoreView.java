package com.mj.videoclip.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The lists' load-more row; they load everything at once, so it never shows.
 */
public class CustomLoadMoreView extends LoadMoreView {
}
