/*
 * Single no-argument callback; the caller decides when onAuthenticated is invoked.
 */
package com.belsario.newgsgt.utils.imp;

/**
 * Description:指纹验证通过
 */
public interface FingerLoginSuccess {
    void onAuthenticated();
}
