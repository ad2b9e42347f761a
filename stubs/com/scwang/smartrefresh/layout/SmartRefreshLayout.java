// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a layout around one content view. Dragging
// down at the content's top past a threshold starts a refresh; reaching the content's end (a scroll of
// a RecyclerView child, or a drag up when nothing is left below) starts a load-more. No header is drawn:
// the content follows the finger while pulling.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float threshold;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private boolean disableContentWhenRefresh;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh once the current call has returned, so listeners set just after still get it. */
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
    }

    @Override
    public void finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    state = RefreshState.None;
                }
                SmartRefreshLayout.this.noMoreData = noMoreData;
            }
        };
        if (delayed > 0) {
            handler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    private void refresh() {
        if (state == RefreshState.None) {
            state = RefreshState.Refreshing;
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    private void loadMore() {
        if (state == RefreshState.None && !noMoreData && loadMoreListener != null) {
            state = RefreshState.Loading;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /** Whether the view or anything inside it can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                if (canScroll(group.getChildAt(k), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Decides at a move of dy from the touch-down: true when a pull-down drag begins. */
    private boolean startDrag(float dy) {
        // The first child is taken as the content here, so a header or footer view placed first in
        // the layout would be dragged as content; the library tells header and footer children
        // apart from the content child.
        View content = getChildAt(0);
        if (dragging || state != RefreshState.None || content == null) {
            return dragging;
        }
        if (dy > touchSlop && !canScroll(content, -1)) {
            dragging = true;
        } else if (dy < -touchSlop && !canScroll(content, 1)) {
            loadMore();
        }
        return dragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        }
        if (disableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pull = (event.getY() - downY) / 2;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && startDrag(pull * 2)) {
            getChildAt(0).setTranslationY(Math.max(0, pull));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            getChildAt(0).animate().translationY(0);
            if (action == MotionEvent.ACTION_UP && pull >= threshold) {
                refresh();
            }
        }
        return true;
    }
}
