/*
 * Links TbsFileOpenActivity's file-screen view fields, namely the name and size labels, download
 * progress bar, open-file button text, containers, file icon and toolbar, to views found by id
 * under a source view. unbind clears them all once; a second unbind throws.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vondear.rxui.view.RxProgressBar;
import com.belsario.newgsgt.R;

public class TbsFileOpenActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; null afterwards marks the binding as cleared.
     */
    private TbsFileOpenActivity target;

    @UiThread
    public TbsFileOpenActivity_ViewBinding(TbsFileOpenActivity target, View source) {
        this.target = target;

        // Looked up as a plain View with no type check, so any view under this id fits, unlike the
        // typed lookups below.
        target.mPasswordLine = Utils.findRequiredView(source, R.id.password_line, "field 'mPasswordLine'");
        // Typed lookups fail with an error that names the field if the id is missing or the view
        // has another type.
        target.mTvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'mTvFilename'", TextView.class);
        target.mTvFilesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'mTvFilesize'", TextView.class);
        // The download progress uses a progress bar type from the rxui view library, so the layout
        // must declare that type under this id.
        target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mProgressDownload'", RxProgressBar.class);
        target.mTvOpenFile = Utils.findRequiredViewAsType(source, R.id.tv_open_file, "field 'mTvOpenFile'", TextView.class);
        target.mOriginalContainer = Utils.findRequiredViewAsType(source, R.id.original_container, "field 'mOriginalContainer'", LinearLayout.class);
        target.mRlOut = Utils.findRequiredViewAsType(source, R.id.rl_out, "field 'mRlOut'", RelativeLayout.class);
        target.mIvFilePic = Utils.findRequiredViewAsType(source, R.id.iv_file_pic, "field 'mIvFilePic'", ImageView.class);
        // The toolbar must be the support library Toolbar class, not the framework one, for the
        // typed lookup to succeed.
        target.mFileToolbar = Utils.findRequiredViewAsType(source, R.id.file_toolbar, "field 'mFileToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TbsFileOpenActivity target = this.target;
        // Guards against a second unbind, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is nulled so the activity keeps no references to these views after unbind.
        target.mPasswordLine = null;
        target.mTvFilename = null;
        target.mTvFilesize = null;
        target.mProgressDownload = null;
        target.mTvOpenFile = null;
        target.mOriginalContainer = null;
        target.mRlOut = null;
        target.mIvFilePic = null;
        target.mFileToolbar = null;
    }
}
