// Stand-in for MVPArms (com.jess.arms): shortened name of BaseActivity, whose steps are p(Bundle)
// (initView), i(Bundle) (initData) and m(a) (setupActivityComponent).
package com.jess.arms.base;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class b<P extends IPresenter> extends BaseActivity<P> {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        m((com.jess.arms.a.a.a) appComponent);
    }

    public void m(com.jess.arms.a.a.a appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return p(savedInstanceState);
    }

    public int p(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        i(savedInstanceState);
    }

    public void i(Bundle savedInstanceState) {
    }
}
