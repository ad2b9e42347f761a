/*
 * Single-method callback; implementers decide how the count is displayed.
 */
package com.belsario.newgsgt.utils.imp;

/**
 * Description:更新消息角标
 */
public interface BadgeUpdateCallback {
    void updateBadge(int count);
}
