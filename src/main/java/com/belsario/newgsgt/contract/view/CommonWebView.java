/*
 * View contract for the common web page, used by CommonWebPresenter.
 */
package com.belsario.newgsgt.contract.view;

import com.jess.arms.mvp.IView;

/**
 * 通用网页的 View 层接口
 */
public interface CommonWebView extends IView {

    void i();

    void n();
}
