/*
 * Fills each item_school row with a SchoolEntity's name and loads its logo URL into the image view
 * with Glide. The app logo is shown while loading and when the load fails.
 */
package com.belsario.newgsgt.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import java.util.List;

/**
 * 学校列表适配器：学校的标志和名称
 */
public class SchoolAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {

    public SchoolAdapter(List<SchoolEntity> data) {
        super(R.layout.item_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity item) {
        helper.setText(R.id.tv_school_name, item.getName());
        ImageView logo = helper.getView(R.id.iv_school_logo);
        // With the RESOURCE strategy, the decoded and transformed image is cached on disk rather
        // than the original download, so recycled rows reuse it.
        Glide.with(logo.getContext())
                .load(item.getLogoUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(logo);
    }
}
