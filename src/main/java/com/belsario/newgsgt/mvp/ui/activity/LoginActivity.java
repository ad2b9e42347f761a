/*
 * Login screen that drives sign-in through LoginPresenter and keeps its settings in RxSPTool
 * preferences. initData asks the presenter for school data, and showSchool stores that school's
 * URLs and app key. login() checks the form and sends the credentials. A successful reply reaches
 * showGeTuiResult, which builds and saves the home URL, then either binds a push id through
 * bindPush or opens HomeActivity at once. Both bind outcomes, showGeTuiLogin and showGeTuiFailure,
 * end in gotoHomeAndFinish. A global layout listener in bindListeners detects the soft keyboard by
 * changes in window height and animates the header out of the way.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.GeTuiLoginView;
import com.belsario.newgsgt.di.DaggerLoginComponent;
import com.belsario.newgsgt.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.mvp.presenter.LoginPresenter;
import com.belsario.newgsgt.utils.ExceptionHandle;
import com.belsario.newgsgt.utils.imp.FingerLoginSuccess;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class LoginActivity extends BaseActivity<LoginPresenter> implements GeTuiLoginView, View.OnClickListener, FingerLoginSuccess {
    /**
     * Zero means no height has been measured yet, so the layout listener only stores a baseline on
     * its first call.
     */
    private int lastWindowHeight;//记录上次窗体高度
    /**
     * A new dialog is created on each showLoading call, and hideLoading cancels whichever one was
     * created last; it stays null until the first showLoading.
     */
    private RxDialogLoading loadingDialog;
    /**
     * This and rememberPasswordChecked are read only in restoreSavedState; the checkbox listeners
     * write to preferences and never update these fields.
     */
    private boolean protocolChecked;
    private String schoolId;
    /**
     * The preference value "schoolPic" takes priority; showSchool falls back to the school's start
     * page URL only when this is empty.
     */
    private String schoolImageUrl;
    private String loginTitle;
    private boolean rememberPasswordChecked;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_school_img)
    CircleImageView mIvSchoolImg;
    @BindView(R.id.ll_top_out)
    RelativeLayout mLlTopOut;
    @BindView(R.id.rl_top_text)
    RelativeLayout mRlTopText;
    @BindView(R.id.username_delete)
    ImageView mUsernameDelete;
    @BindView(R.id.et_please_input_username)
    EditText mEtPleaseInputUsername;
    @BindView(R.id.password_delete)
    ImageView mPasswordDelete;
    @BindView(R.id.et_please_input_password)
    EditText mEtPleaseInputPassword;
    @BindView(R.id.iv_see_password)
    ImageView mIvSeePassword;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_has_trouble)
    TextView mTvHasTrouble;
    @BindView(R.id.tv_welcome_app_developer)
    TextView mTvWelcomeAppDeveloper;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.cb_remember_pw)
    CheckBox mCbRememberPw;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.user_appeal)
    TextView mUserAppeal;
    RxPermissions rxPermissions;
    /**
     * Read again from preferences on every tap, so it reflects the latest showSchool result.
     */
    private String forgetPasswordUrl;//忘记密码地址
    /**
     * Built in showGeTuiResult and handed to HomeActivity by gotoHomeAndFinish; it is null before
     * then.
     */
    private String homeUrl;//首页地址
    /**
     * Starts as "" so onRequestPermissionsResult can call isEmpty() before login() has loaded it
     * from preferences.
     */
    private String clientId = "";

    /**
     * Set by showGeTuiMessage; initData passes its value at that moment to loadSchool, which is
     * false on a fresh start.
     */
    private boolean loginFailed = false;
    LoginPresenter presenter;

    private void clearUsername() {
        mEtPleaseInputUsername.getText().clear();
    }

    /**
     * Opens HomeActivity without the home_url extra and without clearing the task, unlike
     * gotoHomeAndFinish.
     */
    private void navigateToHome() {
        RxActivityTool.skipActivityAndFinish(this, HomeActivity.class);
    }

    private void gotoHomeAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("home_url", homeUrl);
        // Setting hasLogin makes the next initData skip straight to HomeActivity.
        RxSPTool.putBoolean(this, "hasLogin", true);
        hideLoading();
        Intent intent = new Intent(this, HomeActivity.class);

        intent.putExtras(bundle);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home screen cannot
        // return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent, bundle);
        finish();


    }

    //显示topLayout
    private void showTopLayout() {
        // Animating back to 0 undoes the upward offset that hideTopLayout applied.
        ObjectAnimator hideTopLayout = ObjectAnimator.ofFloat(mLlTopOut, "translationY", 0);
        hideTopLayout.setDuration(300);
        hideTopLayout.setInterpolator(new LinearInterpolator());
        hideTopLayout.start();
    }

    //隐藏topLayout
    private void hideTopLayout() {
        // Shifts the header up by the title block's height plus 96 dp. For example, a 120 px title
        // on a density-2 screen gives 120 + 192 = 312 px.
        int hideHeight = mRlTopText.getHeight() + RxImageTool.dp2px(96.0F);
        ObjectAnimator hideTopLayout = ObjectAnimator.ofFloat(mLlTopOut, "translationY", -hideHeight);
        hideTopLayout.setDuration(300);
        hideTopLayout.setInterpolator(new LinearInterpolator());
        hideTopLayout.start();
    }

    //收集设备信息
    private void collectDeviceInfo() {
        String macAddress = RxDeviceTool.getMacAddress();
        String serialNumber = RxDeviceTool.getSerialNumber();
        String osVersion = Build.VERSION.RELEASE;
    }


    //缩小隐藏动画效果
    private void scaleOutView(View scaleView) {
        // Centre pivots make the view shrink toward its middle; the integer division rounds odd
        // sizes down by half a pixel.
        scaleView.setPivotX(scaleView.getWidth() / 2);
        scaleView.setPivotY(scaleView.getHeight() / 2);
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animatorScaleXout = ObjectAnimator.ofFloat(scaleView, "scaleX", 1, 0);
        ObjectAnimator animatorScaleYout = ObjectAnimator.ofFloat(scaleView, "scaleY", 1, 0);
        ObjectAnimator animatorAlphaout = ObjectAnimator.ofFloat(scaleView, "alpha", 1, 0);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animatorScaleXout,
                animatorScaleYout,
                animatorAlphaout);
        animSet.setDuration(300);
        animSet.start();
    }

    private void clearPassword() {
        //点击按钮清除password内容
        mEtPleaseInputPassword.getText().clear();
    }


    public void login(String username, String password) {
        // The two domain names are re-registered from preferences on every attempt, so requests
        // tagged school_common and login_url use the URLs that showSchool saved most recently.
        RetrofitUrlManager.getInstance().putDomain("school_common", RxSPTool.getString(this, "otherPageUrl"));
        RetrofitUrlManager.getInstance().putDomain("login_url", RxSPTool.getString(this, "loginUrl"));
        RxLogTool.i(TAG, "当前loginurl----》" + RetrofitUrlManager.getInstance().fetchDomain("login_url"));
        // Taps that come within 1000 ms of the previous one are dropped. The checks then run in
        // order (username, password, agreement box), and the first one that fails shows a toast
        // and stops.
        if (!RxTool.isFastClick(1000)) {
            if (TextUtils.isEmpty(username)) {
                RxToast.info("请输入账号!");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                RxToast.info("请输入密码!");
                return;
            }
            if (!mCheckbox.isChecked()) {
                RxToast.info("如果您同意用户协议,请勾选同意!");
                return;
            }

            // clientId is the app key saved by showSchool. If it is empty, school data has not
            // arrived yet, so no request is sent.
            clientId = RxSPTool.getString(this, "clientId");
            if (!clientId.isEmpty()) {
                // Both URLs come from preferences written by showSchool. The result comes back
                // through showGeTuiResult or showGeTuiError.
                presenter.login(username, password, clientId, RxSPTool.getString(this, "homeBaseUrl"), "869157028731626", RxSPTool.getString(this, "loginUrl"));
            } else {
                RxToast.info("学校信息未获取,请稍后再试!");
            }


        }

    }

    /**
     * The saved push id is passed as the token. Both outcomes (showGeTuiLogin and
     * showGeTuiFailure) lead to gotoHomeAndFinish.
     */
    public void loginWithToken(String username, String token) {
        presenter.bindPush(username, token);
    }


    @Override
    public void showGeTuiFailure(String message) {
        RxLogTool.i(TAG, "getui注册后台接口请求失败,失败原因------>" + message);
        // A failed push binding does not block sign-in; the user still goes to the home screen.
        gotoHomeAndFinish();
    }


    @Override
    public void onAuthenticated() {
        // These are the credentials that showGeTuiResult stored after the last successful login.
        final String userName = RxSPTool.getString(this, "userName");
        final String passWord = RxSPTool.getString(this, "passWord");
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            RxToast.info("请先绑定账号密码");
        } else {
            // Filling the fields matters because showGeTuiResult later reads the username and
            // password back from them through getUsername and getPassword.
            mEtPleaseInputUsername.setText(userName);
            mEtPleaseInputPassword.setText(passWord);
            login(userName, passWord);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in bindListeners reach this switch; unknown ids fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_school_img:
                showSchoolChooser();
                break;
            case R.id.btn_login:
                // Closes the keyboard first; the layout listener then sees the window grow and
                // restores the header.
                RxKeyboardTool.hideSoftInput(this);
                login(getUsername(), getPassword());
                break;
            case R.id.tv_forget_password:
                forgetPasswordUrl = RxSPTool.getString(this, "forgetPassWord");
                // Before showSchool has saved a URL, this tap does nothing.
                if (!TextUtils.isEmpty(forgetPasswordUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", forgetPasswordUrl);
                    bundle.putString("web_tile", "找回密码");
                    RxActivityTool.skipActivity(this, CommonWebActivity.class, bundle);
                }
                break;
            case R.id.tv_has_trouble:
                RxToast.normal("遇到问题");
                break;
            case R.id.username_delete:
                clearUsername();
                break;
            case R.id.tv_back:
            case R.id.iv_back:
                // Both back controls share this path; initData hides them when no visitorUrl is
                // stored.
                RxActivityTool.skipActivityAndFinish(this, VisitorActivity.class);
                overridePendingTransition(2130771992, 2130771991);
                break;
            case R.id.password_delete:
                clearPassword();
                break;
            case R.id.iv_see_password:
                // Exact comparison: showPassword sets the visible-password variation alone, while
                // hidePassword sets CLASS_TEXT combined with VARIATION_PASSWORD, so each tap flips
                // to the other state.
                if (mEtPleaseInputPassword.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    showPassword();
                } else {
                    hidePassword();
                }
                break;
            case R.id.tv_protocol:
                Bundle protocolBundle = new Bundle();
                protocolBundle.putString("web_tile", "用户协议");
                protocolBundle.putString("web_url", "file:///android_asset/userProtocol.html");
                RxActivityTool.skipActivity(this, CommonWebActivity.class, protocolBundle);
                overridePendingTransition(2130771992, 2130771991);
                break;
            case R.id.user_appeal:
                Bundle protocol = new Bundle();
                protocol.putString("web_tile", "隐私声明");
                protocol.putString("web_url", "file:///android_asset/privacyLife.html");
                RxActivityTool.skipActivity(this, CommonWebActivity.class, protocol);
                overridePendingTransition(2130771992, 2130771991);
                break;
            default:
                break;
        }
    }

    /**
     * 权限授权后重新发起登录
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled. It retries the request when the first permission
            // is granted and clientId was set by an earlier login() call, skipping login()'s form
            // checks.
            case 10086:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!clientId.isEmpty()) {
                        presenter.login(getUsername(), getPassword(), clientId, RxSPTool.getString(this, "homeBaseUrl"), "869157028731626", RxSPTool.getString(this, "loginUrl"));
                    }
                }
                break;
        }
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        // Trimmed, so a password of only spaces becomes "" and login() rejects it as empty.
        return mEtPleaseInputPassword.getText().toString().trim();
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        // Trimmed as well; "  abc " is sent and saved as "abc".
        return mEtPleaseInputUsername.getText().toString().trim();
    }

    //隐藏密码
    public void hidePassword() {
        //TEXT_PASSWORD：以密码形式显示 CLASS_TEXT：以普通文本形式显示
        mEtPleaseInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mIvSeePassword.setImageResource(R.mipmap.login_eye_close);
        moveCursorToEnd();
    }

    //从本地存储中读取checkbox中的状态
    public void restoreSavedState() {
        protocolChecked = RxSPTool.getBoolean(this, "hasProtocol");
        rememberPasswordChecked = RxSPTool.getBoolean(this, "hasRemember");
        // These setChecked calls run before bindListeners attaches the change listeners, so
        // restoring does not write the values back to preferences.
        mCheckbox.setChecked(protocolChecked);
        mCbRememberPw.setChecked(rememberPasswordChecked);
        if (rememberPasswordChecked) {
            String savedUsername = RxSPTool.getString(this, "userName");
            String savedPassword = RxSPTool.getString(this, "passWord");
            // The text watchers are not attached yet either, so the delete and eye icons are made
            // visible here by hand.
            mEtPleaseInputUsername.setText(savedUsername);
            mEtPleaseInputPassword.setText(savedPassword);
            mUsernameDelete.setVisibility(View.VISIBLE);
            mPasswordDelete.setVisibility(View.VISIBLE);
            mIvSeePassword.setVisibility(View.VISIBLE);
        }
    }

    //登陆点击事件
    public void bindListeners() {
        // Every one of these views is routed to onClick and told apart by its id.
        mIvSchoolImg.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvHasTrouble.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mUsernameDelete.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mPasswordDelete.setOnClickListener(this);
        mIvSeePassword.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mUserAppeal.setOnClickListener(this);
        //checkbox protocol状态的监听
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Saves the agreement state under hasProtocol so restoreSavedState can show it
                    // next time; login() itself checks the live checkbox.
                    RxSPTool.putBoolean(buttonView.getContext(), "hasProtocol", true);
                } else {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasProtocol", false);
                }
            }
        });
        //checkbox 记住密码状态的监听
        mCbRememberPw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Saves the remember-password state under hasRemember, which decides whether
                    // restoreSavedState fills in the saved credentials.
                    RxSPTool.putBoolean(buttonView.getContext(), "hasRemember", true);
                } else {
                    RxSPTool.putBoolean(buttonView.getContext(), "hasRemember", false);
                }
            }
        });

        //用户名编辑框监听
        mEtPleaseInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the delete icon when there is text and hides it when the field is empty.
                if (!TextUtils.isEmpty(s) && mUsernameDelete.getVisibility() == View.GONE) {
                    mUsernameDelete.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mUsernameDelete.setVisibility(View.GONE);
                }
                //用户名判断
                if (s.toString().isEmpty()) {
                    return;
                }
                // The whole text must consist of ASCII letters, digits and the listed punctuation;
                // a single other character makes the match fail.
                String allowed = "[A-Z0-9a-z!@#$%^&*.~///{//}|()\'/\"?><,.`//+-=_//[//]:;]+";
                if (!s.toString().matches(allowed)) {//输入了不允许的字符
                    String str = s.toString();
                    RxToast.info("请输入正确的用户名格式");
                    // Finds the first single character that fails the pattern. One must exist
                    // because the whole string failed. For "ab中c", bad becomes 2, "中" is deleted
                    // and the cursor is placed at 2.
                    int bad = 0;
                    while (str.substring(bad, bad + 1).matches(allowed)) {
                        bad++;
                    }
                    // Deleting from the Editable fires afterTextChanged again, so several
                    // disallowed characters are removed one per pass until the text matches.
                    s.delete(bad, bad + 1);
                    mEtPleaseInputUsername.setSelection(bad);
                }
            }
        });

        //密码编辑框监听
        mEtPleaseInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete and eye icons appear together with any text and disappear together
                // when the field is cleared.
                if (!TextUtils.isEmpty(s)) {
                    mPasswordDelete.setVisibility(View.VISIBLE);
                    mIvSeePassword.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    mPasswordDelete.setVisibility(View.GONE);
                    mIvSeePassword.setVisibility(View.GONE);
                }
                //密码判断
                if (s.toString().isEmpty()) {
                    return;
                }
                // Same pattern and removal loop as the username field; only the toast text and
                // target field differ.
                String allowed = "[A-Z0-9a-z!@#$%^&*.~///{//}|()\'/\"?><,.`//+-=_//[//]:;]+";
                if (!s.toString().matches(allowed)) {//输入了不允许的字符
                    String str = s.toString();
                    RxToast.info("请输入正确的密码格式");
                    int bad = 0;
                    while (str.substring(bad, bad + 1).matches(allowed)) {
                        bad++;
                    }
                    s.delete(bad, bad + 1);
                    mEtPleaseInputPassword.setSelection(bad);
                }
            }
        });
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // The visible frame shrinks while the soft keyboard covers part of the window, so
                // its height is used as a keyboard signal.
                decorView.getWindowVisibleDisplayFrame(rect);
                int windowHeight = rect.height();
                if (lastWindowHeight == 0) {
                    lastWindowHeight = windowHeight;
                    return;
                }
                if (lastWindowHeight == windowHeight) {
                    return;
                }
                // A drop of more than 200 px counts as the keyboard opening. For example, 1800 to
                // 1000 is a drop of 800, so onKeyboardShown runs. Changes of 200 px or less are
                // ignored and leave the baseline unchanged.
                if (lastWindowHeight - windowHeight > 200) {
                    onKeyboardShown();
                    lastWindowHeight = windowHeight;
                    return;
                }
                // A rise of more than 200 px counts as the keyboard closing. The baseline is
                // updated only when one of these two branches fires.
                if (windowHeight - lastWindowHeight > 200) {
                    onKeyboardHidden();
                    lastWindowHeight = windowHeight;
                    return;
                }
            }
        });
    }

    //让光标保持在密码最后面
    public void moveCursorToEnd() {
        // Changing the input type can reset the cursor, so it is moved back to the end; an empty
        // field is left alone.
        String text = mEtPleaseInputPassword.getText().toString();
        if (!"".equals(text)) {
            mEtPleaseInputPassword.setSelection(text.length());
        }
    }


    /**
     * Reverses onKeyboardShown: it grows the back row and title back in and slides the header to
     * its original position.
     */
    public void onKeyboardHidden() {
        scaleInView(mRlBack);
        scaleInView(mRlTopText);
        showTopLayout();
    }

    //显示动画效果
    private void scaleInView(View scaleView) {
        scaleView.setPivotX(scaleView.getWidth() / 2);
        scaleView.setPivotY(scaleView.getHeight() / 2);
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animatorScaleXin = ObjectAnimator.ofFloat(scaleView, "scaleX", 0, 1);
        ObjectAnimator animatorScaleYin = ObjectAnimator.ofFloat(scaleView, "scaleY", 0, 1);
        ObjectAnimator animatorAlphain = ObjectAnimator.ofFloat(scaleView, "alpha", 0, 1);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animatorScaleXin, animatorScaleYin, animatorAlphain);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * Shrinks the back row and title and moves the header up so the input fields stay visible
     * above the keyboard.
     */
    public void onKeyboardShown() {
        scaleOutView(mRlBack);
        scaleOutView(mRlTopText);
        hideTopLayout();
    }

    //显示密码
    public void showPassword() {
        mEtPleaseInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mIvSeePassword.setImageResource(R.mipmap.login_eye_open);
        moveCursorToEnd();
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component, with this activity as the view, and
        // injects it.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout is set later in initData through setContentView.
        return 0;
    }

    //初始化界面及数据
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.login_toolbar)
                .statusBarDarkFont(true, 0.5f)
                .init();
        // When hasLogin is already true, HomeActivity is opened and this activity finishes, but
        // the rest of this method still runs.
        if (RxSPTool.getBoolean(this, "hasLogin")) {
            navigateToHome();
        }
        setContentView(R.layout.activity_login);
        // ButterKnife must bind after setContentView; otherwise the annotated views are not
        // present yet.
        ButterKnife.bind(this);
        schoolId = RxSPTool.getString(this, "schoolId");
        schoolImageUrl = RxSPTool.getString(this, "schoolPic");
        String visitorUrl = RxSPTool.getString(this, "visitorUrl");
        if (visitorUrl == null || visitorUrl.isEmpty()) {
            mIvBack.setVisibility(View.GONE);
            mTvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mTvBack.setVisibility(View.VISIBLE);
        }

        // The order matters: restoreSavedState fills the form before bindListeners attaches
        // listeners, so restoring triggers no preference writes or format toasts.
        presenter.loadSchool(schoolId, loginFailed);
        restoreSavedState();
        bindListeners();
        // Device details are collected only while the hasUploadDevice preference is false.
        boolean uploaded = RxSPTool.getBoolean(this, "hasUploadDevice");
        Log.d("----", "initData: " + uploaded);
        if (!uploaded) {
            collectDeviceInfo();
        }
    }


    @Override
    public void showGeTuiResult(String accessToken, String mobileBt) {
        // The credentials are saved whether or not "remember password" is ticked;
        // restoreSavedState only shows them when hasRemember is set, and onAuthenticated reads
        // them back.
        RxSPTool.putString(this, "userName", getUsername());
        RxSPTool.putString(this, "passWord", getPassword());
        // The parts are joined without URL encoding. With loginUrl L, homeBaseUrl H, token T and
        // mobileBt M, the result is "L/login?service=H&access_token=T&mobileBT=M".
        homeUrl = RxSPTool.getString(this, "loginUrl") +
                "/login?service=" + RxSPTool.getString(this, "homeBaseUrl") + "&access_token=" + accessToken + "&mobileBT=" + mobileBt;
        RxSPTool.putString(this, "homeUrl", homeUrl);
        RxSPTool.putString(this, "accessToken", accessToken);
        RxSPTool.putString(this, "mobileBt", mobileBt);
        RxLogTool.d(TAG, "首页地址及token已保存");
        String pushId = RxSPTool.getString(this, "alipush");
        // With a stored push id, the loading dialog stays up until the bind result reaches
        // gotoHomeAndFinish; without one, the app goes home immediately.
        if (pushId != null && !pushId.isEmpty()) {
            loginWithToken(getUsername(), pushId);
        } else {
            gotoHomeAndFinish();
        }

    }

    @Override
    public void showGeTuiMessage(String message) {
        // Only records the flag and logs the message; the loading dialog is not hidden here.
        loginFailed = true;
        RxLogTool.i(TAG, message);
    }

    @Override
    public void showLoading() {
        // Uses the login button's context; setCanceledOnTouchOutside(false) keeps taps outside the
        // dialog from closing it while the request runs.
        loadingDialog = new RxDialogLoading(mBtnLogin.getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingText("登录中...");
        loadingDialog.show();

    }

    @Override
    public void showMessage(String message) {
        // The message appears both as a snackbar and as a toast.
        ArmsUtils.snackbarText(message);
        RxToast.info(message);
    }


    @Override
    public void showGeTuiError(Throwable throwable) {
        // The dialog is hidden first, then ExceptionHandle turns the throwable into the text shown
        // to the user.
        hideLoading();
        showMessage(ExceptionHandle.handleException(throwable).message);
    }

    @Override
    public void showGeTuiLogin(GeTuiLoginEntity entity) {
        RxLogTool.i(TAG, "getui注册后台接口请求成功,返回码 code------>" + entity.getCode());
        gotoHomeAndFinish();
    }

    @Override
    public void showSchool(SchoolEntity data) {

        // A null result changes nothing, so the preferences keep the previous school's values.
        if (data != null) {
            loginTitle = data.getLoginTitle();
            // The "schoolPic" preference image is used first; the start page URL is used only when
            // that is empty.
            schoolImageUrl = TextUtils.isEmpty(schoolImageUrl) ? data.getStartPageUrl() : schoolImageUrl;
            mTvWelcomeAppDeveloper.setText(loginTitle);
            // The logo is shown while the image loads and also if loading fails.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_logo)
                    .error(R.mipmap.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(mIvSchoolImg.getContext())
                    .load(schoolImageUrl)
                    .apply(requestOptions)
                    .into(mIvSchoolImg);
            // These keys are read elsewhere: forgetPassWord by onClick, otherPageUrl and loginUrl
            // by login(), homeBaseUrl by login() and showGeTuiResult.
            RxSPTool.putString(this, "schoolCache", JSON.toJSON(data).toString());
            RxSPTool.putString(this, "forgetPassWord", data.getForgetPasswordUrl());
            RxSPTool.putString(this, "otherPageUrl", data.getDomain());
            RxSPTool.putString(this, "homeBaseUrl", data.getMainUrl());
            RxSPTool.putString(this, "loginUrl", data.getLoginUrl());
            // The app key becomes clientId, which login() requires to be non-empty before it sends
            // anything.
            RxSPTool.putString(this, "clientId", data.getAppKey());
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers calls to hideLoading made before any showLoading, such as
        // showGeTuiFailure after a push bind.
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }

    }


    @Override
    public Activity getActivity() {
        return this;
    }

    public void showSchoolChooser() {
    }
}
