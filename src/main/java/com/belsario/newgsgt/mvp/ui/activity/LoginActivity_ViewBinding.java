/*
 * Connects the login screen's views to fields of LoginActivity: the username and password inputs
 * with their delete and show-password icons, the login button, checkboxes, text links, header
 * layouts and back controls. The constructor looks each one up by id in source and assigns it.
 * unbind clears them again so the activity stops referencing the view tree. Because each lookup
 * requires both the id and the declared type, a layout change that renames or retypes a view fails
 * at bind time rather than on first use.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newgsgt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the twenty fields of LoginActivity. A missing id, or a view of the wrong type, throws an
 * exception naming the field.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as released.
     */
    private LoginActivity target;

    /**
     * Must run on the main thread. Lookups run in the listed order and stop at the first missing
     * or mistyped view. The fields before it stay assigned and the rest keep their old values.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        // The school image must be a CircleImageView; a plain ImageView at this id fails the type
        // check.
        target.mIvSchoolImg = Utils.findRequiredViewAsType(source, R.id.iv_school_img, "field 'mIvSchoolImg'", CircleImageView.class);
        target.mLlTopOut = Utils.findRequiredViewAsType(source, R.id.ll_top_out, "field 'mLlTopOut'", RelativeLayout.class);
        target.mRlTopText = Utils.findRequiredViewAsType(source, R.id.rl_top_text, "field 'mRlTopText'", RelativeLayout.class);
        target.mUsernameDelete = Utils.findRequiredViewAsType(source, R.id.username_delete, "field 'mUsernameDelete'", ImageView.class);
        target.mEtPleaseInputUsername = Utils.findRequiredViewAsType(source, R.id.et_please_input_username, "field 'mEtPleaseInputUsername'", EditText.class);
        target.mPasswordDelete = Utils.findRequiredViewAsType(source, R.id.password_delete, "field 'mPasswordDelete'", ImageView.class);
        target.mEtPleaseInputPassword = Utils.findRequiredViewAsType(source, R.id.et_please_input_password, "field 'mEtPleaseInputPassword'", EditText.class);
        target.mIvSeePassword = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'mIvSeePassword'", ImageView.class);
        target.mTvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.mTvHasTrouble = Utils.findRequiredViewAsType(source, R.id.tv_has_trouble, "field 'mTvHasTrouble'", TextView.class);
        target.mTvWelcomeAppDeveloper = Utils.findRequiredViewAsType(source, R.id.tv_welcome_app_developer, "field 'mTvWelcomeAppDeveloper'", TextView.class);
        // The back layout and the back text are bound separately from mIvBack below; each has its
        // own id.
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
        // Two CheckBox fields are bound here and at the top, each to its own id, so swapping their
        // ids in the layout would silently swap their roles.
        target.mCbRememberPw = Utils.findRequiredViewAsType(source, R.id.cb_remember_pw, "field 'mCbRememberPw'", CheckBox.class);
        target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mUserAppeal = Utils.findRequiredViewAsType(source, R.id.user_appeal, "field 'mUserAppeal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the views are released.
        LoginActivity target = this.target;
        // A second unbind throws, so a double release during teardown is caught at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later call fails the check above instead of touching the
        // activity again.
        this.target = null;

        // Every field assigned in the constructor is set back to null here. A newly bound view
        // needs a line in both places, or the activity keeps a reference to it after unbind.
        target.mCheckbox = null;
        target.mScrollView = null;
        target.mIvSchoolImg = null;
        target.mLlTopOut = null;
        target.mRlTopText = null;
        target.mUsernameDelete = null;
        target.mEtPleaseInputUsername = null;
        target.mPasswordDelete = null;
        target.mEtPleaseInputPassword = null;
        target.mIvSeePassword = null;
        target.mTvForgetPassword = null;
        target.mBtnLogin = null;
        target.mTvHasTrouble = null;
        target.mTvWelcomeAppDeveloper = null;
        target.mRlBack = null;
        target.mTvBack = null;
        target.mCbRememberPw = null;
        target.mTvProtocol = null;
        target.mIvBack = null;
        target.mUserAppeal = null;
    }
}
