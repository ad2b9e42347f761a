/*
 * Single-method callback; implementers decide what each int type selects.
 */
package com.belsario.newgsgt.utils.imp;

/**
 * Description:切换到服务或消息 Tab
 */
public interface JumpToServiceCallback {
    void jumpToService(int type);
}
