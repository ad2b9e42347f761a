/*
 * Binds a list of city name strings to item_city rows, putting each string into the row's name
 * view.
 */
package com.belsario.newgsgt.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsario.newgsgt.R;

import java.util.List;

/**
 * 城市列表适配器：一行一个城市名称
 */
public class CityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityAdapter(List<String> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_city_name, item);
    }
}
