/*
 * Declares the version screen callbacks: a message, or the loaded version record.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IView;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

/**
 * View层接口
 */
public interface VersionView extends IView {

    void showVersionMessage(String message);

    void showVersion(ZfVersionInfo info);

}
