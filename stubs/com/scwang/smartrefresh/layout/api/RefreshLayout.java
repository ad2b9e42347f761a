// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    void finishRefresh(boolean success);

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshState getState();
}
