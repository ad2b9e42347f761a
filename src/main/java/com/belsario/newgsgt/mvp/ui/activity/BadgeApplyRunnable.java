/*
 * Applies one badge count to one tab and, for the message tab, to the launcher icon. The count and
 * the activity are read from the parent BadgeUpdateRunnable, which posts one of these per tab.
 * Only a tab whose title is exactly 消息 reacts; every other tab returns without change.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.belsario.newgsgt.utils.shortcutbadger.ShortcutBadger;

import devlight.io.library.ntb.NavigationTabBar;

// Shows or clears the badge on the message tab and the launcher icon.
class BadgeApplyRunnable implements Runnable {
        final BadgeUpdateRunnable parent;
        final NavigationTabBar.Model tab;

         BadgeApplyRunnable(BadgeUpdateRunnable parent, NavigationTabBar.Model tab) {
            this.parent = parent;
            this.tab = tab;
        }

        @Override
        public void run() {
            if (tab.getTitle().equals("消息")) {
                // Zero and negative counts both clear the tab badge and the launcher count, so "0"
                // is never shown.
                if (parent.badgeCount > 0) {
                    ShortcutBadger.applyCount(parent.activity.getActivity(), parent.badgeCount);
                    tab.setBadgeTitle(String.valueOf(parent.badgeCount));
                    tab.showBadge();
                } else {
                    ShortcutBadger.removeCount(parent.activity.getActivity());
                    tab.hideBadge();
                }
            }
        }
    }
