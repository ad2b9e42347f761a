// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the layout's states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
