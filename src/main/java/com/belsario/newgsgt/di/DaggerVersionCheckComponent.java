/*
 * Implements VersionCheckComponent for the version-check screen. builder() returns a private
 * Builder that stores the AppComponent and the VersionView. inject gives the activity a new
 * VersionCheckPresenter over a VersionModelImpl. Unlike the splash, login and home components, it
 * sets no RxPermissions, so the activity receives only its presenter.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionView;
import com.belsario.newgsgt.di.component.VersionCheckComponent;
import com.belsario.newgsgt.mvp.model.VersionModelImpl;
import com.belsario.newgsgt.mvp.presenter.VersionCheckPresenter;
import com.belsario.newgsgt.mvp.ui.activity.VersionCheckActivity;

import dagger.internal.Preconditions;

/**
 * VersionCheckComponent 的实现：建好 Model 与 Presenter
 */
public final class DaggerVersionCheckComponent implements VersionCheckComponent {
  private final AppComponent appComponent;
  private final VersionView view;

  private DaggerVersionCheckComponent(AppComponent appComponent, VersionView view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static VersionCheckComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(VersionCheckActivity activity) {
    // Nothing is cached: each call builds a new model, which also creates its own Retrofit service
    // proxies.
    BaseActivity_MembersInjector.injectMPresenter(activity, new VersionCheckPresenter(new VersionModelImpl(appComponent), view));
  }

  private static final class Builder implements VersionCheckComponent.Builder {
    private AppComponent appComponent;
    private VersionView view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Null arguments fail here with a NullPointerException instead of surfacing later in inject.
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    @Override
    public Builder view(VersionView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    @Override
    public VersionCheckComponent build() {
      return new DaggerVersionCheckComponent(appComponent, view);
    }
  }
}
