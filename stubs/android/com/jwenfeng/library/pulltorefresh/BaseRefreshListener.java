// Stand-in for com.jwenfeng.pulltorefresh (PullToRefreshLayout library, not served):
// the listener PullToRefreshLayout calls when a pull down or a pull up is released.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
