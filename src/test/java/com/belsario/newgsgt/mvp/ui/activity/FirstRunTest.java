/*
 * Walks a new user through the first run against the local test server: the launcher's city list,
 * a city's schools with the confirm dialog, the splash that loads the chosen school and saves its
 * settings, and the visitor page. Each step is reached through AppRunner helpers. It is checked by
 * following the intent the screen starts and by reading the preferences stored through RxSPTool.
 * adapter() is also used by FirstRunRulesTest.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.utils.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The first run: city, school, splash and visitor page, as a new user goes through them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunTest {
    /**
     * The Robolectric application, used to read string resources and the preferences the screens
     * write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts the list's adapter so tests can read its data; the cast throws ClassCastException if
     * the list uses another adapter type.
     */
    static BaseQuickAdapter<?, ?> adapter(Activity activity, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    @Test
    public void launcherListsCitiesAndTappedCityOpensItsSchools() {
        AppRunner.startServer();
        Activity cities = AppRunner.launchLauncher();
        assertTrue(AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 10, 5000));
        // The first three cities appear in this order, one per line of the visible text.
        assertTrue(AppRunner.texts(cities).contains("北京\n上海\n天津\n"));

        AppRunner.clickRow(cities.findViewById(R.id.rv), "上海");
        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("上海", next.getStringExtra("choosedCityId"));
    }

    @Test
    public void confirmedSchoolIsSavedAndOpensSplash() {
        AppRunner.startServer();
        Activity cities = AppRunner.launchLauncher();
        AppRunner.waitFor(() -> AppRunner.texts(cities).contains("北京"), 5000);
        AppRunner.clickRow(cities.findViewById(R.id.rv), "北京");
        Activity schools = AppRunner.follow(cities);
        assertTrue(AppRunner.waitFor(() -> adapter(schools, R.id.recycler_view).getData().size() == 2, 5000));

        AppRunner.clickRow(schools.findViewById(R.id.recycler_view), "北京理工示范学院");
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.tips_use_the_school), dialog.getContentView().getText().toString());
        assertEquals("取消", dialog.getCancelView().getText().toString());
        // The school logo reaches the dialog asynchronously, so it is waited for.
        assertTrue(AppRunner.waitFor(() -> dialog.getLogoView().getDrawable() != null, 3000));
        dialog.getCancelView().performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without saving the choice.
        assertFalse(RxSPTool.getBoolean(app, "hasChoosedSchool"));

        AppRunner.clickRow(schools.findViewById(R.id.recycler_view), "北京理工示范学院");
        RxDialogSureCancel confirm = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("确定", confirm.getSureView().getText().toString());
        confirm.getSureView().performClick();
        assertTrue(RxSPTool.getBoolean(app, "hasChoosedSchool"));
        // Confirming stores the id, name, start-page image and logo as four separate preferences.
        assertEquals(Arrays.asList("10002", "北京理工示范学院", "http://localhost:18080/static/start.png", "http://localhost:18080/static/logo.png"),
                Arrays.asList(RxSPTool.getString(app, "schoolId"), RxSPTool.getString(app, "schoolName"), RxSPTool.getString(app, "startPageUrl"), RxSPTool.getString(app, "schoolPic")));
        assertTrue(schools.isFinishing());
        Intent next = shadowOf(schools).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash receives the school id to know which school to load.
        assertEquals("10002", next.getStringExtra("chooseSchoolId"));
    }

    @Test
    public void splashLoadsSchoolShowsItAndOpensLogin() {
        Activity splash = AppRunner.openSplash("上海", "上海示范大学");
        AppRunner.settle(1500);
        String texts = AppRunner.texts(splash);
        // School name and app version are both shown; texts is the failure message so a failure
        // shows what was on screen.
        assertTrue(texts, texts.contains("上海示范大学\n") && texts.contains("1.0.0\n"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_pic).getVisibility());
        assertTrue(AppRunner.waitFor(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null, 2000));
        // The whole school is cached as JSON. Its login URL is also saved separately, along with a
        // client id, here client20001 for school 20001.
        SchoolEntity saved = JSON.parseObject(RxSPTool.getString(app, "schoolCache"), SchoolEntity.class);
        assertEquals("20001", saved.getId());
        assertEquals(saved.getLoginUrl(), RxSPTool.getString(app, "loginUrl"));
        assertEquals("client20001", RxSPTool.getString(app, "clientId"));

        // 2.5 s more makes four seconds in all, after which the splash opens login.
        AppRunner.settle(2500);
        Activity next = AppRunner.follow(splash);
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void visitorPageShowsSchoolPageAndLeadsToLogin() {
        Activity visitor = AppRunner.chooseSchool("北京", "北京示范大学");
        // This school leads to the visitor page instead of the splash, showing its portal title
        // and a login link.
        assertTrue(visitor instanceof VisitorActivity);
        assertTrue(AppRunner.texts(visitor).contains("北京示范大学门户\n登录\n"));
        // The X5WebView is the container's first child; its getView() is the platform WebView
        // whose shadow records loads.
        X5WebView web = (X5WebView) ((ViewGroup) visitor.findViewById(R.id.visitor_web_container)).getChildAt(0);
        // The visitor URL carries school id 10001.
        assertEquals("http://localhost:18080/portal/10001/visitor", shadowOf((WebView) web.getView()).getLastLoadedUrl());

        visitor.findViewById(R.id.tv_visitor_login).performClick();
        assertTrue(AppRunner.follow(visitor) instanceof LoginActivity);
    }
}
