// Stand-in for NavigationTabBar (devlight.io): a row of tabs, each drawn as its icon (the selected icon
// when active), its title and an optional badge. A tap selects a tab and switches the bound ViewPager;
// the pager's page changes select the matching tab.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection has no animation: select calls onEndTabSelected right after onStartTabSelected. The
 * library instead calls onEndTabSelected once its tab-change animation ends.
 */
public class NavigationTabBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<Model> models = new ArrayList<>();
    private int index = -1;
    private ViewPager viewPager;
    private OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        for (Model model : models) {
            model.bar = this;
        }
        requestLayout();
        invalidate();
    }

    public List<Model> getModels() {
        return models;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(index);
    }

    /** Selects a tab: the listener's onStartTabSelected before the pager switches, onEndTabSelected after. */
    private void select(int position) {
        if (position == index) {
            return;
        }
        index = position;
        Model model = models.get(position);
        if (listener != null) {
            listener.onStartTabSelected(model, position);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        invalidate();
        if (listener != null) {
            listener.onEndTabSelected(model, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = (float) getWidth() / Math.max(1, models.size());
        float iconSize = 24 * density;
        float top = 6 * density;
        for (int k = 0; k < models.size(); k++) {
            Model model = models.get(k);
            boolean active = k == index;
            float cx = tabWidth * k + tabWidth / 2;
            Drawable icon = active && model.selectedIcon != null ? model.selectedIcon : model.icon;
            icon.setBounds((int) (cx - iconSize / 2), (int) top, (int) (cx + iconSize / 2), (int) (top + iconSize));
            icon.draw(canvas);
            paint.setTextSize(12 * density);
            paint.setColor(active ? model.color : Color.GRAY);
            canvas.drawText(model.title, cx, top + iconSize + 16 * density, paint);
            if (model.badgeShowing) {
                float bx = cx + iconSize / 2;
                paint.setColor(Color.RED);
                canvas.drawCircle(bx, top + 2 * density, 8 * density, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(10 * density);
                canvas.drawText(model.badgeTitle, bx, top + 5.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int k = (int) (event.getX() * models.size() / getWidth());
            if (k >= 0 && k < models.size()) {
                select(k);
            }
        }
        return true;
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title = "";
        private String badgeTitle = "";
        private boolean badgeShowing;
        private View bar;

        Model(Drawable icon, int color) {
            this.icon = icon;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public void setBadgeTitle(String badgeTitle) {
            this.badgeTitle = badgeTitle;
            redraw();
        }

        public void showBadge() {
            badgeShowing = true;
            redraw();
        }

        public void hideBadge() {
            badgeShowing = false;
            redraw();
        }

        private void redraw() {
            if (bar != null) {
                bar.invalidate();
            }
        }

        public static class Builder {
            private final Model model;

            public Builder(Drawable icon, int color) {
                model = new Model(icon, color);
            }

            public Builder title(String title) {
                model.title = title;
                return this;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                model.selectedIcon = selectedIcon;
                return this;
            }

            public Model build() {
                return model;
            }
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }
}
