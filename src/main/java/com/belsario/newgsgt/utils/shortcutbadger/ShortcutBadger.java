/*
 * Forwards launcher icon badge calls unchanged to the me.leolin.shortcutbadger library and hands
 * back its boolean result.
 */
package com.belsario.newgsgt.utils.shortcutbadger;

import android.content.Context;

/**
 * Description:桌面图标角标，交给 me.leolin.shortcutbadger
 */
public class ShortcutBadger {

    public static boolean applyCount(Context context, int badgeCount) {
        return me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, badgeCount);
    }

    /**
     * Clears the badge; false means the library could not apply it.
     */
    public static boolean removeCount(Context context) {
        return me.leolin.shortcutbadger.ShortcutBadger.removeCount(context);
    }
}
