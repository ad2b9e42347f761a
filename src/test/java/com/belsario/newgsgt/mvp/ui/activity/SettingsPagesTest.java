/*
 * Checks two settings pages built directly with Robolectric, with no sign-in: the privacy page's
 * permission states and its app-details link, and the third-party sharing list's title and its two
 * ways to close. clickNavigation is also used by SettingsJobsTest to press a toolbar's back arrow.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.newgsgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * A Toolbar adds its navigation icon as an ImageButton child, so this clicks the first
     * ImageButton child it finds. It throws AssertionError when there is none, which fails the
     * calling test with a clear message.
     */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("toolbar has no navigation button");
    }

    @Test
    public void privacySettingsShowRealStatesAndOpenAppDetails() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted before setup so the page sees it when it builds its rows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PrivacySettingActivity> controller = Robolectric.buildActivity(PrivacySettingActivity.class).setup();
        PrivacySettingActivity activity = controller.get();

        assertEquals("未开启", ((TextView) activity.findViewById(R.id.tv_state_1)).getText().toString());
        assertEquals("已开启", ((TextView) activity.findViewById(R.id.tv_state_3)).getText().toString());
        assertEquals("已开启", ((TextView) activity.findViewById(R.id.tv_state_4)).getText().toString());

        // Row 6 opens the system app-details settings, addressed by this app's "package:" URI.
        activity.findViewById(R.id.rl_6).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getData().toString());

        clickNavigation((Toolbar) activity.findViewById(R.id.setting_toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdPartyListShowsTitleAndClosesOnFrameOrBack() {
        TableLayoutActivity activity = Robolectric.buildActivity(TableLayoutActivity.class).setup().get();
        assertEquals("第三方共享个人信息清单", ((TextView) activity.findViewById(R.id.info_title)).getText().toString());
        // Tapping the frame finishes the page. A second instance is built to test the toolbar,
        // because the first is already finishing.
        activity.findViewById(R.id.framelayout).performClick();
        assertTrue(activity.isFinishing());

        TableLayoutActivity second = Robolectric.buildActivity(TableLayoutActivity.class).setup().get();
        clickNavigation((Toolbar) second.findViewById(R.id.toolbar));
        assertTrue(second.isFinishing());
    }
}
