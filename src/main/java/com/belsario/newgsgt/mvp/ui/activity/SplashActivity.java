/*
 * Shows a splash screen for one school and then opens the next screen. initData takes the school
 * id from the launching intent, or from stored preferences if the intent has none, and asks the
 * presenter to load that school's details. A successful load stores the school's titles and URLs
 * in preferences; either the success callback or the message callback then queues message 1 for
 * one second later. The handler then shows the start-page image and school name and fades and
 * scales the picture in over two seconds. When the fade ends, the activity opens the home, visitor
 * or login screen and finishes, and onDestroy drops any pending message or fade.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.di.DaggerSplashComponent;
import com.belsario.newgsgt.contract.SchoolDetailView;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.mvp.presenter.SplashPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SchoolDetailView {
    /**
     * Comes from the "chooseSchoolId" intent extra, or from the stored "schoolId" when that extra
     * is empty, and is passed to the presenter.
     */
    private String schoolId;
    private String schoolName;
    /**
     * Set only from a loaded school; while it is null or empty, a user who is not logged in goes
     * to the login screen instead of the visitor screen.
     */
    private String visitorUrl;
    /**
     * Starts as the stored value and is replaced only by a non-empty URL from a loaded school.
     */
    private String startPageUrl;
    private boolean useCachedSchool = true;
    /**
     * Handler queue used to delay the splash end; it holds the activity only weakly, through
     * SplashHandler.
     */
    private final SplashHandler handler = new SplashHandler(this);
    /**
     * Kept so onDestroy can detach and cancel a fade that is still running.
     */
    private ObjectAnimator splashAnimator;
    @BindView(R.id.iv_splash)
    CircleImageView mIvSplash;
    @BindView(R.id.tv_splash_text)
    TextView mTvSplashText;
    @BindView(R.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R.id.splash_default)
    RelativeLayout mSplashDefault;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    RxPermissions rxPermissions;

    /**
     * Static, with a weak reference, so a delayed message still in the queue does not keep a
     * closed activity alive; once the activity is collected, the message is ignored.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            // message 1: show the school's start page and start the splash animation
            if (activity != null && msg.what == 1) {
                // Falls back to the app logo if the image fails to load, and caches the decoded
                // image on disk.
                Glide.with(activity.mIvSplash.getContext())
                        .load(activity.startPageUrl)
                        .apply(new RequestOptions()
                                .error(R.mipmap.ic_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(activity.mIvSplash);
                activity.mTvSplashText.setText(activity.schoolName);
                activity.startSplashAnimation();
            }
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injector from the app component and this view, and fills in the presenter
        // that initData calls.
        DaggerSplashComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onDestroy() {
        // Drops a pending message 1 so the handler never touches views after destroy, and stops a
        // running fade without its end callback, so no next page opens after the user left.
        handler.removeCallbacksAndMessages(null);
        if (splashAnimator != null) {
            splashAnimator.removeAllListeners();
            splashAnimator.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSchoolDetailMessage(String msg) {
        // The message text is not used; the splash still goes on, using the name and image URL
        // read from preferences in initData.
        useCachedSchool = true;
        scheduleSplashEnd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.login_toolbar)
                .statusBarDarkFont(true, 0.5f)
                .fitsSystemWindows(true)
                .init();

        // An empty or missing extra falls through to the school id saved by an earlier successful
        // load.
        schoolId = getIntent().getStringExtra("chooseSchoolId");
        schoolName = RxSPTool.getString(this, "schoolName");
        startPageUrl = RxSPTool.getString(this, "startPageUrl");
        if (TextUtils.isEmpty(schoolId)) {
            schoolId = RxSPTool.getString(this, "schoolId");
            useCachedSchool = true;
        }
        // The views must be bound before mTvVersion or any other bound field is used; before
        // ButterKnife.bind they are null.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mTvVersion.setText(String.format("%s", RxAppTool.getAppVersionName(this)));
        // The result arrives in showSchoolDetail on success, or in showSchoolDetailMessage
        // otherwise.
        mPresenter.loadSchoolDetail(schoolId, useCachedSchool);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void scheduleSplashEnd() {
        // The handler acts only on what == 1, which arrives here after 1000 ms and then starts the
        // image load and the fade.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendEmptyMessageDelayed(message.what, 1000);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSchoolDetail(SchoolEntity schoolEntity) {
        // A null entity stores nothing and queues nothing.
        if (schoolEntity != null) {
            // The whole entity is also kept as JSON under "schoolCache", next to the single keys
            // below.
            RxSPTool.putString(this, "schoolCache", JSON.toJSON(schoolEntity).toString());
            // For example, with a stored URL "a" and an empty URL from the entity, startPageUrl
            // stays "a", although "startPageUrl" in preferences is overwritten with the empty
            // value.
            startPageUrl = TextUtils.isEmpty(schoolEntity.getStartPageUrl()) ? startPageUrl : schoolEntity.getStartPageUrl();
            RxSPTool.putString(this, "schoolId", schoolEntity.getSchoolId());
            RxSPTool.putString(this, "startPageUrl", schoolEntity.getStartPageUrl());
            RxSPTool.putString(this, "schoolName", schoolEntity.getLoginTitle());
            RxSPTool.putString(this, "schoolPic", schoolEntity.getStartPageUrl());
            RxSPTool.putString(this, "visitorUrl", schoolEntity.getNotAuthUrl());
            RxSPTool.putString(this, "visitorTitle", schoolEntity.getMainTitle());
            schoolName = schoolEntity.getLoginTitle();
            visitorUrl = schoolEntity.getNotAuthUrl();
            RxSPTool.putString(this, "forgetPassWord", schoolEntity.getForgetPasswordUrl());
            RxSPTool.putString(this, "otherPageUrl", schoolEntity.getDomain());
            RxSPTool.putString(this, "homeBaseUrl", schoolEntity.getMainUrl());
            RxSPTool.putString(this, "loginUrl", schoolEntity.getLoginUrl());
            RxSPTool.putString(this, "clientId", schoolEntity.getAppKey());
            scheduleSplashEnd();
        }
    }

    private void startSplashAnimation() {
        // Swaps the default splash layout for the school picture container before the fade starts.
        mRlPic.setVisibility(View.VISIBLE);
        mSplashDefault.setVisibility(View.GONE);
        ObjectAnimator animator = createFadeInAnimator(mRlPic, 2000);
        splashAnimator = animator;
        // Navigation runs only when the fade finishes; onDestroy removes this listener first, so a
        // cancelled fade opens nothing.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                navigateToNextPage();
            }
        });
        animator.start();
    }

    private void navigateToNextPage() {
        // A logged-in user always goes home; otherwise an empty visitorUrl leads to login and a
        // non-empty one to the visitor screen.
        if (visitorUrl == null || visitorUrl.isEmpty()) {
            if (RxSPTool.getBoolean(this, "hasLogin")) {
                RxActivityTool.skipActivityAndFinish(this, HomeActivity.class);
            } else {
                navigateToLogin();
            }
        } else {
            if (RxSPTool.getBoolean(this, "hasLogin")) {
                RxActivityTool.skipActivityAndFinish(this, HomeActivity.class);
            } else {
                RxActivityTool.skipActivityAndFinish(this, VisitorActivity.class);
            }
        }
    }

    private void navigateToLogin() {
        RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
    }

    private ObjectAnimator createFadeInAnimator(View view, long duration) {
        // Alpha is set to 0 before the view becomes visible, so it never shows at full opacity
        // before the fade.
        view.setAlpha(0f);

        view.setVisibility(View.VISIBLE);

        // Alpha and both scales go from 0 to 1 together; with a 2000 ms linear run, at 1000 ms the
        // view is half transparent and half size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }


}
