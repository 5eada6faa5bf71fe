/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served by any
 * registry), written from its callers: the type of the load-more row handed to setLoadMoreView. The
 * row shows only while a load-more listener is set, which no caller does, so it carries no layout.
 */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
