/*
 * Lists the schools for the city passed in under "choosedCityId", lets the user search them, and
 * records the one the user confirms. autoRefresh calls onRefresh, which sends the city id to the
 * presenter as the keyword; the search box sends the typed text instead. showSchools replaces
 * schoolList and shows it, while showSchoolsMessage handles a failed request. Tapping a row opens
 * a confirm dialog. Confirming writes the chosen school's fields to shared preferences, sets
 * "hasChoosedSchool" and moves to SplashActivity with the school id, finishing this screen.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.SchoolListView;
import com.belsario.newgsgt.di.component.DaggerChooseSchoolComponent;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.mvp.presenter.ChooseSchoolPresenter;
import com.belsario.newgsgt.mvp.ui.adapter.SchoolAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ================================================
 * 选择学校
 * ================================================
 */
public class ChooseSchoolActivity extends BaseActivity<ChooseSchoolPresenter> implements View
        .OnClickListener, SchoolListView, OnRefreshListener {

    @Inject
    RxPermissions rxPermissions;


    /**
     * Last keyword submitted from the search box; the delete button resets it, while refresh and
     * the delete button request by chosenCityId without reading it.
     */
    private String searchKeyword = "";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_delete_search)
    ImageView mIvDeleteSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.choose_school_refresh)
    SmartRefreshLayout mChooseSchoolRefresh;
    private SchoolAdapter schoolAdapter;
    /**
     * Read from the "choosedCityId" extra in initData, where ChooseCityActivity puts a city name;
     * it labels the header and is the keyword for refresh and for clearing a search.
     */
    private String chosenCityId;
    private LinearLayoutManager layoutManager;
    /**
     * Rows of the last successful result; the row click handler indexes into it by position, so it
     * has to match what the adapter shows.
     */
    private List<SchoolEntity> schoolList;
    private View headerView;

    /**
     * The only call to the presenter in this screen; mPresenter is filled by the injection in
     * setupActivityComponent.
     */
    private void requestSchools(String keyword) {
        mPresenter.getSchoolList(keyword);
    }

    private void searchSchools(String keyword) {
        requestSchools(keyword);
    }

    /**
     * Unlike the header in ChooseCityActivity, this one only shows the chosen city and takes no
     * clicks.
     */
    private View createHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.item_my_position, null, false);
        TextView locationTextView = headerView.findViewById(R.id.tv_item_city_name);
        locationTextView.setText(chosenCityId);
        return headerView;

    }

    /**
     * 所有点击事件监听
     */

    private void initListeners() {

        mIvBack.setOnClickListener(this);
        //刷新的逻辑

        mChooseSchoolRefresh.setOnRefreshListener(this);
        mChooseSchoolRefresh.setDisableContentWhenRefresh(true);
        // autoRefresh calls onRefresh, so the first school request goes out once the refresh
        // listener is set.
        mChooseSchoolRefresh.autoRefresh();

        schoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Each tap builds a new confirm dialog for the school at position in schoolList.
        schoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                final RxDialogSureCancel confirmDialog = new RxDialogSureCancel(view.getContext());
                // The logo view is sized through RxImageTool.dp2px(100.0F) for both width and height
                // before any image is loaded into it.
                ViewGroup.LayoutParams layoutParams = confirmDialog.getLogoView().getLayoutParams();
                layoutParams.height = RxImageTool.dp2px(100.0F);
                layoutParams.width = RxImageTool.dp2px(100.0F);

                confirmDialog.getLogoView().setLayoutParams(layoutParams);


                // With a logo URL, the URL is saved as "schoolPic" as soon as the dialog opens.
                // Glide then loads it with ic_logo as placeholder and error image, caches the
                // decoded resource on disk and rounds the corners by 15 px. Without a URL the logo
                // view keeps its default.
                if (!TextUtils.isEmpty(schoolList.get(position).getLogoUrl())) {
                    String schoolPic = schoolList.get(position).getLogoUrl();
                    RxSPTool.putString(ChooseSchoolActivity.this, "schoolPic", schoolPic);
                    Glide.with(view.getContext()).load(schoolPic).apply(new RequestOptions()
                            .placeholder
                                    (R.mipmap.ic_logo).error(R.mipmap.ic_logo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new RoundedCorners(15)))
                            .into(confirmDialog.getLogoView());
                }


                // The dialog text comes from resources, and the two buttons get fixed Chinese
                // labels and colours from resources.
                confirmDialog.getContentView().setText(getString(R.string
                        .tips_use_the_school));
                confirmDialog.getCancelView().setText("取消");
                confirmDialog.getCancelView().setTextColor(getResources().getColor(R.color.color_02A8ED));
                confirmDialog.getSureView().setTextColor(getResources().getColor(R.color.color_276FB2));
                confirmDialog.getSureView().setText("确定");

                confirmDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();

                    }
                });

                confirmDialog.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the flag that makes ChooseCityActivity go straight to
                        // SplashActivity on later launches without "chooseFromWhere", together
                        // with the school's id, start page URL, name and logo URL; "schoolPic" is
                        // written again here, possibly empty.
                        RxSPTool.putBoolean(view.getContext(), "hasChoosedSchool", true);
                        RxSPTool.putString(view.getContext(), "schoolId", schoolList.get(position).getId());
                        RxSPTool.putString(view.getContext(), "startPageUrl", schoolList.get(position)
                                .getStartPageUrl());
                        RxSPTool.putString(view.getContext(), "schoolName", schoolList.get(position)
                                .getName());

                        RxSPTool.putString(view.getContext(), "schoolPic", schoolList.get(position)
                                .getLogoUrl());
                        // The dialog is dismissed only after the move to SplashActivity has been
                        // started.
                        openSchoolHome(schoolList.get(position).getStartPageUrl(),position);
                        confirmDialog.cancel();


                    }
                });


                confirmDialog.show();


            }
        });




        mIvDeleteSearch.setOnClickListener(this);
        //键盘提交回车搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is set and the request is made on the UI thread; the presenter
                    // sends it on its own.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            searchKeyword = textView.getText().toString().trim();
                            searchSchools(searchKeyword);
                        }
                    });
                    RxKeyboardTool.hideSoftInput(ChooseSchoolActivity.this);

                }

                return false;
            }
        });


        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as in ChooseCityActivity: the clear button shows only while there is
                // text.
                if (s.length() == 0) {
                    mIvDeleteSearch.setVisibility(View.GONE);
                } else {
                    mIvDeleteSearch.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * 显示学校数据
     */
    public void showSchoolList(List<SchoolEntity> schools) {
        if (schoolAdapter != null) {
            // An empty result sets only the empty view; setNewData is not called for it.
            if (schools.size() == 0) {
                schoolAdapter.setEmptyView(R.layout.empty_no_schools);
            } else {
                schoolAdapter.setNewData(schools);
            }
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Null when the extra is missing; the header then shows no text and null is sent as the
        // keyword.
        chosenCityId = intent.getStringExtra("choosedCityId");

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.50f)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        schoolList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());
        schoolAdapter = new SchoolAdapter(schoolList);
        //设置头尾布局分割
        schoolAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(schoolAdapter);
        schoolAdapter.addHeaderView(createHeaderView());
        // The layout-id form of setEmptyView, used in showSchoolList and showSchoolsMessage, needs
        // this binding first.
        schoolAdapter.bindToRecyclerView(mRecyclerView);
        initListeners();

    }



    private void openSchoolHome(String url,int position) {
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("chooseSchoolId",schoolList.get(position).getId());
        // Passes the id of the row at position to SplashActivity under "chooseSchoolId" and
        // finishes this screen.
        RxActivityTool.skipActivityAndFinish(ChooseSchoolActivity.this, SplashActivity.class, paramsBundle);

    }


    @Override
    public void showMessage(@NonNull String message) {
        RxToast.normal(message);
    }

    @Override
    protected void onDestroy() {
        // Only the list is released here; this screen holds no location client.
        if (schoolList != null) {
            schoolList.clear();

            schoolList = null;
        }

        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void showSchoolsMessage(String message) {
        // The refresh ends as failed, the empty layout takes the place of the rows, and the
        // message is both shown as a toast and logged.
        mChooseSchoolRefresh.finishRefresh(false);
        schoolAdapter.setEmptyView(R.layout.empty_no_schools);
        RxToast.info(message);
        RxLogTool.i(TAG, message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChooseSchoolComponent
                .builder()
                .appComponent(appComponent)
                .schoolModule(this)
                .build()
                .inject(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_search:
                mEtSearch.getText().clear();
                // Clearing the search asks again for the city's schools, as the first load does; the
                // rows held stay until they come.
                searchKeyword = "";
                if (schoolList != null) {
                    requestSchools(chosenCityId);
                }
                break;
            default:
                break;
        }

    }


    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(this);
        // Vertical orientation is set explicitly, the same as LinearLayoutManager's default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // schoolList is emptied before asking again by chosenCityId, so a refresh ignores any
        // search keyword.
        schoolList.clear();
        requestSchools(chosenCityId);

    }

    @Override
    public void showSchools(List<SchoolEntity> schoolList) {

        // Clearing and then adding keeps the same list object that the row click handler indexes;
        // the refresh is then ended as successful before the rows are shown.
        this.schoolList.clear();
        this.schoolList.addAll(schoolList);
        mChooseSchoolRefresh.finishRefresh(true);
        showSchoolList(this.schoolList);

    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
