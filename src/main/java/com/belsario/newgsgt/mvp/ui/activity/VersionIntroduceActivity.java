/*
 * Lists release notes for the saved school in a pull-to-refresh RecyclerView. A refresh asks the
 * presenter for the version list, and the presenter answers through showVersionList,
 * showEmptyVersionList or showVersionError, each of which ends the refresh animation with success
 * or failure. The adapter is built around the versionList field, and showVersionList refills that
 * same list in place before passing it to the adapter again.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.VersionListView;
import com.belsario.newgsgt.di.DaggerVersionIntroduceComponent;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;
import com.belsario.newgsgt.mvp.presenter.VersionIntroducePresenter;
import com.belsario.newgsgt.mvp.ui.adapter.VersionIntroduceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 版本介绍
 */
public class VersionIntroduceActivity extends BaseActivity<VersionIntroducePresenter> implements OnRefreshListener, VersionListView {


    @BindView(R.id.version_introduce_toolbar)
    Toolbar mVersionIntroduceToolbar;
    @BindView(R.id.rv_version_list)
    RecyclerView mRvVersionList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;


    /**
     * Backing list handed to the adapter in initData; it is refilled in place rather than
     * replaced.
     */
    private List<ZfVersionInfo> versionList;
    private VersionIntroduceAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from preferences in initData; when empty, every refresh ends at once as failed.
     */
    private String schoolId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVersionIntroduceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this); //将View注入给VersionIntroducePresenter
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.defaultColor)
                .statusBarDarkFont(true, 0.5f)
                .fitsSystemWindows(true)
                .init();
        return R.layout.activity_version_introduce;
    }

    @Override
    public void showVersionError(String message) {
        // Ends the refresh as failed before the error toast is shown.
        mSmartRefresh.finishRefresh(false);
        showMessage(message);
    }

    @Override
    public void showEmptyVersionList() {
        mSmartRefresh.finishRefresh(true);
        // Because setHeaderAndEmpty(true) was set in initData, the empty layout appears in place
        // of list rows.
        adapter.setEmptyView(R.layout.list_no_data_layout);
    }


    @Override
    protected void onDestroy() {
        // Clearing the list here also empties what the adapter holds, since they share the same
        // object.
        if (versionList != null) {
            versionList.clear();
            versionList = null;
        }
        super.onDestroy();
    }

    public void finishPage() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        schoolId = RxSPTool.getString(this, "schoolId");
        mVersionIntroduceToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        versionList = new ArrayList<>();

        // autoRefresh begins the first load; onRefresh, registered on the next line, is what asks
        // the presenter.
        mSmartRefresh.autoRefresh();
        mSmartRefresh.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is created with the versionList object itself, so later changes to that list
        // are what it displays.
        adapter = new VersionIntroduceAdapter(versionList);
        mRvVersionList.setLayoutManager(layoutManager);
        adapter.setHeaderAndEmpty(true);
        mRvVersionList.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets showEmptyVersionList set the empty view
        // from a layout id.
        adapter.bindToRecyclerView(mRvVersionList);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a saved school the refresh ends immediately as failed and no request is made.
        if (!TextUtils.isEmpty(schoolId)) {
            mPresenter.getVersionList(schoolId);
        } else {
            mSmartRefresh.finishRefresh(false);
        }
    }

    /**
     * No separate loading UI; the refresh header is the only progress indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showVersionList(List<ZfVersionInfo> versionList) {
        mSmartRefresh.finishRefresh(true);
        // Copying into the existing list keeps the adapter's reference to the same object.
        this.versionList.clear();
        this.versionList.addAll(versionList);
        adapter.setNewData(this.versionList);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        RxToast.normal(message);
    }

}
