/*
 * Links SplashActivity's five view fields to views looked up by id under a source view, and clears
 * them again on unbind. The splash screen reads these fields only after this constructor has run.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newgsgt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null on unbind to mark the binding as
     * cleared.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the field if the id is missing or has the
        // wrong view type, so a layout without these ids cannot be bound.
        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", CircleImageView.class);
        target.mTvSplashText = Utils.findRequiredViewAsType(source, R.id.tv_splash_text, "field 'mTvSplashText'", TextView.class);
        target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
        target.mSplashDefault = Utils.findRequiredViewAsType(source, R.id.splash_default, "field 'mSplashDefault'", RelativeLayout.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding these views after unbind.
        target.mIvSplash = null;
        target.mTvSplashText = null;
        target.mRlPic = null;
        target.mSplashDefault = null;
        target.mTvVersion = null;
    }
}
