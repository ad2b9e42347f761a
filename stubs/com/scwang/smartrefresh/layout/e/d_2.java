// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): shortened name of listener.OnRefreshListener;
// onRefresh hands on to a(i), so the layout runs both through one call.
package com.scwang.smartrefresh.layout.e;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface d_2 extends OnRefreshListener {
    void a(@NonNull i refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        a((i) refreshLayout);
    }
}
