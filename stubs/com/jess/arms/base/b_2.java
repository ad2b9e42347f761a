// Stand-in for MVPArms (com.jess.arms): shortened name of BaseActivity whose presenter field is e.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class b_2<P extends IPresenter> extends BaseActivity<P> {
    protected P e;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        super.setupActivityComponent(appComponent);
        e = mPresenter;
    }
}
