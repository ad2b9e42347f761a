/*
 * Single-method callback; each implementer decides what reloadUrl reloads.
 */
package com.belsario.newgsgt.utils;

/**
 * Description:首页重新加载
 */
public interface ReloadHomeInterface {
    void reloadUrl();
}
