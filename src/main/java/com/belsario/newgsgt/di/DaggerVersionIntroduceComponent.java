/*
 * Implements VersionIntroduceComponent for the version introduction screen. The private Builder
 * collects the AppComponent and the VersionListView, each checked for null as it is set. inject
 * wires a VersionListModelImpl over the shared Retrofit into a new VersionIntroducePresenter. No
 * RxPermissions are set for this screen.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionListView;
import com.belsario.newgsgt.di.component.VersionIntroduceComponent;
import com.belsario.newgsgt.mvp.model.VersionListModelImpl;
import com.belsario.newgsgt.mvp.presenter.VersionIntroducePresenter;
import com.belsario.newgsgt.mvp.ui.activity.VersionIntroduceActivity;

import dagger.internal.Preconditions;

/**
 * VersionIntroduceComponent 的实现：建好 Model 与 Presenter
 */
public final class DaggerVersionIntroduceComponent implements VersionIntroduceComponent {
  private final AppComponent appComponent;
  private final VersionListView view;

  private DaggerVersionIntroduceComponent(AppComponent appComponent, VersionListView view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static VersionIntroduceComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(VersionIntroduceActivity activity) {
    // Each call builds a new VersionListModelImpl and presenter; the model returns the server's
    // BaseResponse without unwrap, so the code reaches the presenter as sent.
    BaseActivity_MembersInjector.injectMPresenter(activity, new VersionIntroducePresenter(new VersionListModelImpl(appComponent), view));
  }

  private static final class Builder implements VersionIntroduceComponent.Builder {
    private AppComponent appComponent;
    private VersionListView view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    @Override
    public Builder view(VersionListView view) {
      // Rejects null at once; build copies the fields as they are.
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    @Override
    public VersionIntroduceComponent build() {
      return new DaggerVersionIntroduceComponent(appComponent, view);
    }
  }
}
