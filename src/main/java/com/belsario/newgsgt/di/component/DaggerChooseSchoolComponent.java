/*
 * Wires the choose-school screen. The public Builder stores the AppComponent and the
 * SchoolListView, rejecting null in each setter. inject creates a SchoolListModelImpl on the
 * shared Retrofit, wraps it with the view in a ChooseSchoolPresenter, and sets the activity's
 * RxPermissions from a supplier of that view. Both setters must run before build, which copies the
 * builder's fields unchecked.
 */
package com.belsario.newgsgt.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.SchoolListView;
import com.belsario.newgsgt.mvp.model.SchoolListModelImpl;
import com.belsario.newgsgt.mvp.presenter.ChooseSchoolPresenter;
import com.belsario.newgsgt.mvp.ui.activity.ChooseSchoolActivity;
import com.belsario.newgsgt.mvp.ui.activity.ChooseSchoolActivityInjector;
import com.belsario.newgsgt.permission.SchoolListPermissionsFactory;

import dagger.internal.Preconditions;

/**
 * 选择学校页的注入：Model、Presenter 与 RxPermissions
 */
public final class DaggerChooseSchoolComponent {
  private final AppComponent appComponent;
  private final SchoolListView view;

  private DaggerChooseSchoolComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ChooseSchoolActivity activity) {
    // A new model and a new ChooseSchoolPresenter are built on each call; nothing is kept between
    // calls.
    BaseActivity_MembersInjector.injectMPresenter(activity, new ChooseSchoolPresenter(new SchoolListModelImpl(appComponent), view));
    ChooseSchoolActivityInjector.injectRxPermissions(activity, SchoolListPermissionsFactory.create(() -> view).get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private SchoolListView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    /**
     * The setter is named schoolModule but only stores the view; null throws NullPointerException
     * here.
     */
    public Builder schoolModule(SchoolListView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    public DaggerChooseSchoolComponent build() {
      return new DaggerChooseSchoolComponent(this);
    }
  }
}
