/*
 * Wires the common web page. The Builder collects the AppComponent and the CommonWebView,
 * rejecting null as each is set, and build copies them unchecked. inject builds a CommonWebModel
 * on the shared Retrofit and hands it with the view to a new CommonWebPresenter. No RxPermissions
 * are set for this screen.
 */
package com.belsario.newgsgt.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.view.CommonWebView;
import com.belsario.newgsgt.mvp.model.CommonWebModel;
import com.belsario.newgsgt.mvp.presenter.CommonWebPresenter;
import com.belsario.newgsgt.mvp.ui.activity.CommonWebActivity;

import dagger.internal.Preconditions;

/**
 * 通用网页的注入：Model 与 Presenter
 */
public final class DaggerCommonWebComponent {
  private final AppComponent appComponent;
  private final CommonWebView view;

  private DaggerCommonWebComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.view = builder.view;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(CommonWebActivity activity) {
    // CommonWebModel reads the saved user name each time it marks a message, so the presenter
    // created here needs no user passed in.
    BaseActivity_MembersInjector.injectMPresenter(activity, new CommonWebPresenter(new CommonWebModel(appComponent), view));
  }

  public static final class Builder {
    private AppComponent appComponent;
    private CommonWebView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    public Builder commonWebModule(CommonWebView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    public DaggerCommonWebComponent build() {
      return new DaggerCommonWebComponent(this);
    }
  }
}
