/*
 * Spreads one badge count over every tab of the activity's tab bar. For the tab at index i it
 * posts a BadgeApplyRunnable after i × 100 ms, so three tabs get theirs at 0, 100 and 200 ms. Each
 * posted runnable reads the count and the activity back from this instance.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import devlight.io.library.ntb.NavigationTabBar;

// Schedules a badge update for every tab, staggered by 100 ms each.
class BadgeUpdateRunnable implements Runnable {
        final HomeActivity activity;
        final int badgeCount;

        BadgeUpdateRunnable(HomeActivity activity, int badgeCount) {
            this.activity = activity;
            this.badgeCount = badgeCount;
        }

        @Override
        public void run() {
            // If the tab bar has not been bound yet, nothing is posted and this count is dropped.
            if (activity.mTabBar != null) {
                for (int i = 0; i < activity.mTabBar.getModels().size(); i++) {
                    NavigationTabBar.Model tab = activity.mTabBar.getModels().get(i);
                    activity.mTabBar.postDelayed(new BadgeApplyRunnable(this, tab), i * 100);
                }
            }
        }
    }
