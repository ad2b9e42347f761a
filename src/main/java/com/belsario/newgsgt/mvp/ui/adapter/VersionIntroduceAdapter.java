/*
 * Shows one ZfVersionInfo per item_version_introduce row, putting its version, creation time and
 * content into three text views through chained setText calls.
 */
package com.belsario.newgsgt.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import java.util.List;

/**
 * 版本介绍适配器：版本号、发布时间和更新内容
 */
public class VersionIntroduceAdapter extends BaseQuickAdapter<ZfVersionInfo, BaseViewHolder> {

    public VersionIntroduceAdapter(List<ZfVersionInfo> data) {
        super(R.layout.item_version_introduce, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZfVersionInfo item) {
        // Values are shown exactly as the getters return them, with no formatting.
        helper.setText(R.id.tv_version, item.getCurrentVersion())
                .setText(R.id.tv_version_time, item.getCreateTime())
                .setText(R.id.tv_version_content, item.getContent());
    }
}
