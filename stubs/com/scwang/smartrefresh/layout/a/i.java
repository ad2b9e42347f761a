// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): shortened name of api.RefreshLayout.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface i extends RefreshLayout {
}
