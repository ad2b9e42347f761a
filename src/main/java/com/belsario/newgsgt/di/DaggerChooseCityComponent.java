/*
 * Wires the choose-city screen. The builder collects the AppComponent and the view. inject then
 * builds a CityModelImpl over the shared Retrofit, hands it with the view to a new
 * ChooseCityPresenter, and sets the activity's RxPermissions. Both setters must be called before
 * build, since build copies whatever they hold.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.CityView;
import com.belsario.newgsgt.mvp.model.CityModelImpl;
import com.belsario.newgsgt.mvp.presenter.ChooseCityPresenter;
import com.belsario.newgsgt.mvp.ui.activity.ChooseCityActivity;
import com.belsario.newgsgt.mvp.ui.activity.ChooseCityActivityInjector;
import com.belsario.newgsgt.permission.CityPermissionsFactory;

import dagger.internal.Preconditions;

/**
 * 选择城市页的注入：Model、Presenter 与 RxPermissions
 */
public final class DaggerChooseCityComponent {
  private final AppComponent appComponent;
  private final CityView view;

  private DaggerChooseCityComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new model and presenter and caches nothing, so calling it twice replaces the
   * activity's presenter.
   */
  public void inject(ChooseCityActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, new ChooseCityPresenter(new CityModelImpl(appComponent), view));
    ChooseCityActivityInjector.injectRxPermissions(activity, CityPermissionsFactory.create(() -> view).get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private CityView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here with a NullPointerException naming the argument, not later inside
      // inject.
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    public Builder chooseCityModule(CityView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    public DaggerChooseCityComponent build() {
      return new DaggerChooseCityComponent(this);
    }
  }
}
