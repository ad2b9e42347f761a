package com.belsario.newgsgt.utils.imp;

/**
 * Description:更多菜单的点击回调
 */
public interface PopWinClickCallback {
    /**
     * type: 1.添加到桌面，2.分享，3.收藏
     */
    void onItemClick(int type);
}
