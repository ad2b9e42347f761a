/*
 * Lets the user pick a city and then opens ChooseSchoolActivity with it under "choosedCityId". The
 * city comes either from a paged list fetched through the presenter or from the city found by AMap
 * location. SmartRefreshLayout drives the paging: onRefresh and onLoadMore ask for 10 rows at
 * pageOffset. showCity handles a returned page and showCityMessage a failure, and each reads the
 * layout's current state to tell a refresh from a load-more. cityList holds every row loaded so
 * far, and the search box filters only those rows into filteredCities without a new request.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.CityView;
import com.belsario.newgsgt.di.DaggerChooseCityComponent;
import com.belsario.newgsgt.mvp.model.entity.CityInfo;
import com.belsario.newgsgt.mvp.presenter.ChooseCityPresenter;
import com.belsario.newgsgt.mvp.ui.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ================================================
 * 选择城市
 * ================================================
 */
public class ChooseCityActivity extends BaseActivity<ChooseCityPresenter> implements CityView, AMapLocationListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Supplied by the Dagger component built in setupActivityComponent and handed out through
     * getRxPermissions.
     */
    @Inject
    RxPermissions rxPermissions;


    private View headerView;
    private TextView locationTextView;
    /**
     * Created in initLocation and released in onDestroy; the null check there covers an activity
     * destroyed before initLocation ran.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Every city name loaded so far, page after page; it is the source for both the full list and
     * filterCities, and is cleared only by a refresh result or onDestroy.
     */
    private List<String> cityList;
    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Reused buffer for search results; filterCities clears and refills it, so a list shown from
     * it changes on the next search.
     */
    private List<String> filteredCities;

    // 顶部布局

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_delete_search)
    ImageView mIvDeleteSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.choose_school_refresh)
    SmartRefreshLayout mChooseSchoolRefresh;

    /**
     * Offset of the last page asked for, stepped by the page size 10: 0 on refresh, then 10, 20
     * and so on for each load-more, and stepped back by 10 when a load-more fails.
     */
    private int pageOffset = 0;
    /**
     * City name from the last successful location fix, sent on as the city id when the header is
     * tapped; null until then.
     */
    private String currentCityId;
    private View emptyView;
    /**
     * Total row count reported by the latest page; onLoadMore stops once the shown rows reach it.
     */
    private int totalCount = 0;
    /**
     * Read from the "chooseFromWhere" extra; when it is empty, a school chosen earlier sends the
     * user straight on.
     */
    private String fromWhere;


    @Override
    public void initData(Bundle savedInstanceState) {
        fromWhere = getIntent().getStringExtra("chooseFromWhere");
        // The "hasChoosedSchool" flag is written by ChooseSchoolActivity on confirmation; only a
        // launch without the "chooseFromWhere" extra redirects to SplashActivity, so a launch
        // carrying the extra stays here to pick again.
        if (RxSPTool.getBoolean(getApplicationContext(), "hasChoosedSchool")) {
            if (TextUtils.isEmpty(fromWhere)) {
                //选择过学校的情况
                RxActivityTool.skipActivityAndFinish(this, SplashActivity.class);
            }
        }


        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.50f)
                .fitsSystemWindows(true)
                .init();


        // The layout is set here rather than through initView, and ButterKnife.bind must follow it
        // so the @BindView fields find their views.
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        cityList = new ArrayList<>();
        filteredCities = new ArrayList<>();
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(createLayoutManager());
        cityAdapter = new CityAdapter(cityList);
        //设置头尾布局分割
        cityAdapter.setHeaderAndEmpty(true);
        mRv.setAdapter(cityAdapter);
        // With setHeaderAndEmpty(true) set above, this location header stays visible while the
        // empty view is shown.
        cityAdapter.addHeaderView(createHeaderView());
        // Binding the adapter to the RecyclerView is what lets
        // setEmptyView(R.layout.empty_no_schools) in showCity inflate that layout.
        cityAdapter.bindToRecyclerView(mRv);

        // initListeners ends with autoRefresh, which starts the first page request through
        // onRefresh; location starts after it.
        initListeners();
        initEmptyView();
        //加载定位
        initLocation();
    }

    /**
     * Returns 0 because initData sets the content view itself.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }


    @Override
    public void showMessage(@NonNull String message) {
        RxToast.normal(message);
    }

    @Override
    protected void onDestroy() {
        // Releases the AMap client; the lists are then emptied and dropped.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (filteredCities != null) {
            filteredCities.clear();

            filteredCities = null;
        }
        if (cityList != null) {
            cityList.clear();
            cityList = null;
        }

        super.onDestroy();
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Failure path: the refresh ends as unsuccessful and the prebuilt empty view is shown. A failed
     * load-more ends too, and its page is asked for again next time.
     */
    @Override
    public void showCityMessage(String message) {

        mChooseSchoolRefresh.finishRefresh(false);
        if (mChooseSchoolRefresh.getState() == RefreshState.Loading) {
            pageOffset = pageOffset - 10;
            mChooseSchoolRefresh.finishLoadMore(0, false, false);
        }
        cityAdapter.setEmptyView(emptyView);

        RxLogTool.i(TAG, message);
    }

    @Override
    public void showCity(CityInfo cityInfo) {

        // totalCount is taken from every page so onLoadMore compares against the latest total.
        totalCount = cityInfo.getTotal();
        int loadListSize = cityInfo.getRows().size();
        //下拉刷新的情况
        if (mChooseSchoolRefresh.getState() == RefreshState.Refreshing ||
                mChooseSchoolRefresh.getState() == RefreshState.None) {
            // State None is treated as a refresh too. With page size 10: 0 rows shows the empty
            // layout and blocks load-more, fewer than 10 replaces the list, and exactly 10
            // replaces it and turns load-more back on.
            if (loadListSize == 0) {
                //第一次加载数据就为空
                cityList.clear();
                mChooseSchoolRefresh.finishRefresh();
                cityAdapter.setEmptyView(R.layout.empty_no_schools);
                mChooseSchoolRefresh.finishRefresh(true);
                // With nothing at all, load-more stays off until a later refresh brings a full
                // page and setNoMoreData(false) enables it again.
                mChooseSchoolRefresh.finishLoadMoreWithNoMoreData();
            } else if (loadListSize < 10) {
                cityList.clear();
                cityList.addAll(cityInfo.getRows());
                showCities(cityList);
                // A short first page leaves the no-more-data flag untouched; the next onLoadMore
                // compares the shown rows with totalCount instead.
                mChooseSchoolRefresh.finishRefresh(true);

            } else if (loadListSize == 10) {
                cityList.clear();
                cityList.addAll(cityInfo.getRows());
                showCities(cityList);
                mChooseSchoolRefresh.finishRefresh(true);
                mChooseSchoolRefresh.setNoMoreData(false);
            }
            //加载更多
        } else if (mChooseSchoolRefresh.getState() == RefreshState.Loading) {

            // Load-more appends to cityList. Example with totalCount 25: the pages at offsets 0
            // and 10 bring 10 rows each, and the one at offset 20 brings 5, which ends the load
            // with noMoreData true.
            if (loadListSize == 0) {
                mChooseSchoolRefresh.finishLoadMoreWithNoMoreData();
            } else if (loadListSize < 10) {
                cityList.addAll(cityInfo.getRows());
                showCities(cityList);
                //没有更多数据
                mChooseSchoolRefresh.finishLoadMore(0, true, true);

            } else if (loadListSize == 10) {
                cityList.addAll(cityInfo.getRows());
                showCities(cityList);
                // finishLoadMore(0, true, false) means no delay, success, and more data may
                // follow.
                mChooseSchoolRefresh.finishLoadMore(0, true, false);
            }

        }


    }


    // 点击事件监听

    private void initListeners() {
        // setDisableContentWhenRefresh keeps the list from taking touches while a refresh runs, so
        // rows are not tapped while cityList is being replaced.
        mChooseSchoolRefresh.setOnRefreshListener(this);
        //加载更多
        mChooseSchoolRefresh.setOnLoadMoreListener(this);
        mChooseSchoolRefresh.setDisableContentWhenRefresh(true);
        mChooseSchoolRefresh.autoRefresh();

        mIvDeleteSearch.setOnClickListener(this);
        //键盘提交回车搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Filtering runs on the UI thread, where the lists are shown and load-more appends
                    // to them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The trimmed text is matched as a substring; an empty query matches
                            // every loaded city.
                            filterCities(textView.getText().toString().trim());
                        }
                    });
                    RxKeyboardTool.hideSoftInput(ChooseCityActivity.this);

                }

                // Returning false leaves the editor's default action handling in place.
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
                // The clear button shows only while the box holds text.
                if (s.length() == 0) {
                    mIvDeleteSearch.setVisibility(View.GONE);
                } else {
                    mIvDeleteSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // position indexes the adapter's current data, so a tap during a search
                        // picks from the filtered rows; the city name is sent on as the id.
                        String cityName = cityAdapter.getData().get(position);
                        openSchoolList(cityName);
                    }
                });

            }
        });

    }


    //根据城市名称过滤

    private void filterCities(String newText) {
        //清空列表数据
        filteredCities.clear();
        // Matching is case-sensitive and covers only rows already loaded, not later pages on the
        // server.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).contains(newText)) {
                filteredCities.add(cityList.get(i));
            }
        }


        //展示过滤的城市列表
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No matches shows the empty view through showCities.
                showCities(filteredCities);
            }
        });


    }

    private void initEmptyView() {
        // Inflated once without a parent and reused by showCityMessage and showCities; the adapter
        // attaches it when it is set.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_schools, null, false);

    }

    private View createHeaderView() {
        // The header's city text also acts as a button: onClick matches its id and opens the
        // schools for the located city.
        headerView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.item_my_position, null, false);
        locationTextView = headerView.findViewById(R.id.tv_item_city_name);
        locationTextView.setOnClickListener(this);

        return headerView;
    }

    //展示城市等等
    public void showCities(List<String> cityList) {
        // The list replaces the data; an empty list shows the empty view in place of the rows.
        if (cityAdapter != null) {
            if (cityList.size() == 0) {
                cityAdapter.setEmptyView(emptyView);


            }
            cityAdapter.setNewData(cityList);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // A refresh always restarts at offset 0 with page size 10; showCity then replaces
        // cityList.
        pageOffset = 0;
        if (mPresenter != null) {
            mPresenter.getCityList(10, pageOffset);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        //如果数量不相等的情况 还有数据
        if (cityAdapter.getData().size() == totalCount) {
            mChooseSchoolRefresh.finishLoadMoreWithNoMoreData();
        } else {
            //加载更多的情况
            pageOffset = pageOffset + 10;
            mPresenter.getCityList(10, pageOffset);

        }

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module argument and fills the
        // @Inject fields, such as rxPermissions.
        DaggerChooseCityComponent
                .builder()
                .appComponent(appComponent)
                .chooseCityModule(this)
                .build()
                .inject(this);
    }


    //    定位 初始化位置
    private void initLocation() {


        //初始化高德的定位
        //初始化定位
        locationClient = new AMapLocationClient(this);

        //初始化定位
        locationOption = new AMapLocationClientOption();

        // 设置定位监听
        locationClient.setLocationListener(this);

        // 设置定位工作方式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔，单位毫秒
        locationOption.setInterval(3000L);
        // Battery_Saving mode with a 3000 ms interval; the options are set on the client before
        // startLocation so they apply from the first fix.
        locationClient.setLocationOption(locationOption);

        // 开启定位
        locationClient.startLocation();


    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // Callbacks keep arriving at the interval until a fix with error code 0 stops the client.
        if (null != location) {

            // Any error code other than 0 goes to the error log below, and currentCityId stays unchanged.
            if (location.getErrorCode() == 0) {
                currentCityId = location.getCity();

                // The header is updated through runOnUiThread, so the thread the callback runs on
                // does not matter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLocationCity(currentCityId);

                    }
                });

                RxLogTool.i(TAG, currentCityId);
                //停止定位
                if (null != locationClient) {
                    locationClient.stopLocation();

                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());

            }
        }

    }

    private void showLocationCity(String address) {
        if (headerView != null) {
            // headerView is what gets checked, but locationTextView is what gets written;
            // createHeaderView sets both together.
            locationTextView.setText(address);

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_search:

                // Clearing the search restores the full loaded list without a new request.
                mEtSearch.getText().clear();
                if (cityList != null) {
                    showCities(cityList);
                }
                break;
            case R.id.tv_item_city_name:
                // Nothing happens until a location fix has filled currentCityId.
                if (!TextUtils.isEmpty(currentCityId)) {
                    openSchoolList(currentCityId);
                }
                break;
            default:
                break;
        }
    }

    public LinearLayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(this);
        return layoutManager;
    }

    //选择学校
    private void openSchoolList(String id) {
        Bundle paramsBundle = new Bundle();
        // "choosedCityId" is the key ChooseSchoolActivity reads in initData; here it carries a
        // city name, either a list row or the located city.
        paramsBundle.putString("choosedCityId", id);

        RxActivityTool.skipActivity(ChooseCityActivity.this, ChooseSchoolActivity.class, paramsBundle);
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
