// Stand-in for MVPArms (com.jess.arms): the base activity. onCreate hands the AppComponent to
// setupActivityComponent, sets the layout that initView returns (when not 0) and binds it, then
// calls initData.
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArmsUtils.setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * Empty by default in this stub; in MVPArms this method, initView and initData are abstract,
     * so every subclass must supply them.
     */
    public void setupActivityComponent(AppComponent appComponent) {
    }

    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    public void initData(Bundle savedInstanceState) {
    }
}
