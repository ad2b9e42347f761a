/*
 * Connects the views of a school-picking screen (toolbar, back and search icons, search box, list
 * and refresh layout) to fields of ChooseSchoolActivity, and releases them again. The constructor
 * looks each view up in source by id and assigns it. unbind nulls the same fields so the activity
 * no longer holds references into the view tree.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsario.newgsgt.R;

/**
 * Binds the seven fields of ChooseSchoolActivity. A missing id, or a view of the wrong type, throws
 * an exception naming the field.
 */
public class ChooseSchoolActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the binding as cleared.
     */
    private ChooseSchoolActivity target;

    /**
     * Runs on the main thread because it reads the view hierarchy. source is the root searched for
     * each id, and lookups stop at the first failure.
     */
    @UiThread
    public ChooseSchoolActivity_ViewBinding(ChooseSchoolActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mIvDeleteSearch = Utils.findRequiredViewAsType(source, R.id.iv_delete_search, "field 'mIvDeleteSearch'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mChooseSchoolRefresh = Utils.findRequiredViewAsType(source, R.id.choose_school_refresh, "field 'mChooseSchoolRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSchoolActivity target = this.target;
        // A second unbind throws instead of doing nothing, so a double release shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above rejects any later call.
        this.target = null;

        // Each field set in the constructor is cleared here. A newly bound field needs a line in
        // both places, or the activity keeps that view after unbind.
        target.mToolbar = null;
        target.mIvBack = null;
        target.mIvSearch = null;
        target.mIvDeleteSearch = null;
        target.mEtSearch = null;
        target.mRecyclerView = null;
        target.mChooseSchoolRefresh = null;
    }
}
