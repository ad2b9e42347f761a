/*
 * Tells the server that a message has been read, with no follow-up on the result. The reply code
 * and any failure are only logged under the presenter's TAG, and the view is never called.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.vondear.rxtool.RxLogTool;
import com.belsario.newgsgt.contract.view.CommonWebView;
import com.belsario.newgsgt.mvp.model.CommonWebModel;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通用网页
 */
public class CommonWebPresenter extends BasePresenter<CommonWebModel, CommonWebView> {

    public CommonWebPresenter(CommonWebModel model, CommonWebView rootView) {
        super(model, rootView);
    }

    /**
     * 把打开的消息标记为已读
     */
    public void markMessageRead(String msgId) {
        // The success lambda captures msgId, so the log line names the message that was marked.
        addDispose(mModel.markMessageRead(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> RxLogTool.i(TAG, "消息" + msgId + "已读,返回码--->" + response.getCode()),
                        t -> RxLogTool.i(TAG, "消息已读失败--->" + ExceptionHandle.handleException(t).message)));
    }
}
