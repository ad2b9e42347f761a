/*
 * Declares the version list screen callbacks, with a separate callback for an empty list besides
 * errors and results.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IView;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import java.util.List;

/**
 * View层接口
 */
public interface VersionListView extends IView {

    void showVersionError(String message);

    void showEmptyVersionList();

    void showVersionList(List<ZfVersionInfo> list);

}
