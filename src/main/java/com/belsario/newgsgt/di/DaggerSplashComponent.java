/*
 * Implements SplashComponent for the splash screen. inject gives SplashPresenter a
 * SchoolDetailModelImpl, whose school lookup may answer from the saved school instead of the
 * network, and sets the activity's RxPermissions from the view. The builder's setters reject null
 * immediately and build copies their values, so both must be called before build.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.SchoolDetailView;
import com.belsario.newgsgt.mvp.model.SchoolDetailModelImpl;
import com.belsario.newgsgt.mvp.presenter.SplashPresenter;
import com.belsario.newgsgt.mvp.ui.activity.SplashActivity;
import com.belsario.newgsgt.mvp.ui.activity.SplashActivityInjector;
import com.belsario.newgsgt.permission.SchoolDetailPermissionsFactory;

import dagger.internal.Preconditions;

/**
 * SplashComponent 的实现：建好 Model 与 Presenter，并填入 RxPermissions
 */
public final class DaggerSplashComponent implements SplashComponent {
  private final AppComponent appComponent;
  private final SchoolDetailView view;

  private DaggerSplashComponent(AppComponent appComponent, SchoolDetailView view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static SplashComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashActivity activity) {
    // Model and presenter are new objects on every call and share only the AppComponent's
    // Retrofit.
    BaseActivity_MembersInjector.injectMPresenter(activity, new SplashPresenter(new SchoolDetailModelImpl(appComponent), view));
    SplashActivityInjector.injectRxPermissions(activity, SchoolDetailPermissionsFactory.create(() -> view).get());
  }

  private static final class Builder implements SplashComponent.Builder {
    private AppComponent appComponent;
    private SchoolDetailView view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    @Override
    public Builder view(SchoolDetailView view) {
      // The view passed here is the one that both the presenter and the permissions supplier
      // receive.
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    @Override
    public SplashComponent build() {
      return new DaggerSplashComponent(appComponent, view);
    }
  }
}
