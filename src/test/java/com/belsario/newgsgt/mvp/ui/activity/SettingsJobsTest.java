/*
 * Covers the settings screen and the jobs behind it: the rows that open other pages, logout, the
 * version check, the update flow through download and install, the notification prompt, server
 * errors, and the version history. openSettings and openVersionCheck chain AppRunner.chooseSchool,
 * signIn and follow, so most tests begin from a signed-in session for the named school.
 * Asynchronous server answers are awaited with AppRunner.waitFor and then read through
 * Robolectric's dialog, toast, intent, permission and service shadows. The update test answers the
 * app's prompts in the order it raises them: update dialog, storage permission, service start,
 * then the unknown-sources settings result.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;
import com.belsario.newgsgt.mvp.presenter.VersionIntroducePresenter;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.widget.UpdateDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * This single application context is shared by the preference reads and the system-service
     * lookups in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in as a new user, opens settings from home's icon. */
    private static Activity openSettings(String city, String school) {
        // signIn returns the home activity, whose settings icon then starts SettingActivity.
        Activity home = AppRunner.signIn(AppRunner.chooseSchool(city, school), "student", "123456");
        home.findViewById(R.id.iv_setting).performClick();
        return AppRunner.follow(home);
    }

    private static VersionCheckActivity openVersionCheck(String city, String school) {
        Activity settings = openSettings(city, school);
        settings.findViewById(R.id.tv_version_check).performClick();
        // The cast fails if the row opened a different page.
        return (VersionCheckActivity) AppRunner.follow(settings);
    }

    private static void assertStarted(Activity from, Class<?> page) {
        // Consumes the next started intent; a NullPointerException here means nothing was started.
        assertEquals(page.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsOpenPagesAndLogoutSignsOut() {
        Activity settings = openSettings("上海", "上海示范大学");
        settings.findViewById(R.id.tv_privacy_setting).performClick();
        assertStarted(settings, PrivacySettingActivity.class);
        settings.findViewById(R.id.tv_third_party_list).performClick();
        assertStarted(settings, TableLayoutActivity.class);
        settings.findViewById(R.id.tv_version_check).performClick();
        assertStarted(settings, VersionCheckActivity.class);

        assertTrue(RxSPTool.getBoolean(app, "hasLogin"));
        // A page's cookie, and "hasProtocol" (nothing in the app sets it) as an older install would hold it.
        CookieManager.getInstance().setCookie("http://localhost:18080/", "JSESSIONID=1");
        RxSPTool.putBoolean(app, "hasProtocol", true);
        // Logout clears the web cookies, the "hasLogin" and "hasProtocol" flags, and starts
        // LoginActivity, as the assertions below check.
        settings.findViewById(R.id.btn_logout).performClick();
        assertStarted(settings, LoginActivity.class);
        assertNull(CookieManager.getInstance().getCookie("http://localhost:18080/"));
        assertFalse(RxSPTool.getBoolean(app, "hasLogin"));
        assertFalse(RxSPTool.getBoolean(app, "hasProtocol"));
    }

    @Test
    public void versionCheckShowsSchoolAndSameOrOlderVersionIsLatest() {
        VersionCheckActivity check = openVersionCheck("上海", "上海示范大学");
        assertEquals("上海示范大学", ((TextView) check.findViewById(R.id.tv_appName)).getText().toString());
        assertEquals("1.0.0", ((TextView) check.findViewById(R.id.tv_version_id)).getText().toString());
        assertNotNull(((ImageView) check.findViewById(R.id.iv_app)).getDrawable());

        // The tap shows an RxDialogLoading while the request runs. The dialog is hidden when the
        // answer arrives.
        check.findViewById(R.id.rl_check_new_version).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof RxDialogLoading && loading.isShowing());
        assertTrue(AppRunner.waitFor(() -> !loading.isShowing(), 5000));
        // For this school the server's version does not exceed the installed one, so only the
        // latest-version toast appears.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        ZfVersionInfo older = new ZfVersionInfo();
        older.setCurrentVersion("V0.9.10");
        // "V0.9.10" ranks below the installed version, so showVersion opens no new dialog and the
        // loading dialog is still the latest.
        check.showVersion(older);
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionUpdatesDownloadsAndInstalls() {
        VersionCheckActivity check = openVersionCheck("北京", "北京理工示范学院");
        // A connected Wi-Fi network makes the update dialog show its Wi-Fi tip, as the check below
        // confirms.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        check.findViewById(R.id.rl_check_new_version).performClick();
        // This school's server offers V1.1.0, which is newer than the installed version, so the
        // update dialog appears.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0升级提示", ((TextView) update.findViewById(R.id.title)).getText().toString());
        assertEquals("新版本特性：\n1.优化登录\n2.修复已知问题", ((TextView) update.findViewById(R.id.message)).getText().toString());
        assertEquals("当前为Wi-Fi网络，可放心更新", ((TextView) update.findViewById(R.id.tv_wifi_tip)).getText().toString());

        // Confirm closes the dialog and requests storage permission before anything is downloaded.
        update.findViewById(R.id.confirm).performClick();
        assertFalse(update.isShowing());
        String[] asked = shadowOf(check).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand. new int[asked.length] is all zeros, and 0 is
        // PERMISSION_GRANTED, so every permission reads as granted.
        check.onRequestPermissionsResult(shadowOf(check).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // Granting starts DownLoadAppService with the server's download address.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("http://localhost:18080/download/app-release.apk", service.getStringExtra("download_url"));

        // Android runs the service that the app started.
        Robolectric.buildIntentService(DownLoadAppService.class, service).create().handleIntent();
        // Lets the toast and follow-up work that the service posted to the main thread run.
        AppRunner.settle(100);
        assertEquals("下载完成!", ShadowToast.getTextOfLatestToast());
        // Installs are not yet allowed, so after the download the app opens the unknown-sources
        // settings page for a result.
        Intent sources = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", sources.getAction());
        // the user allows installs there; the settings page always answers cancelled
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(check).receiveResult(sources, Activity.RESULT_CANCELED, null);
        // When the result comes back, the app checks install permission again; now allowed, it
        // starts the package-archive install intent for the downloaded file in the app's external
        // Download folder.
        Intent install = shadowOf(check).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/external_files/Download/app-release.apk"));
    }

    @Test
    public void notificationPromptThenUpdateDialogCloseCancelAndDeniedStorage() {
        VersionCheckActivity check = openVersionCheck("北京", "北京理工示范学院");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Disabled notifications make the check ask first, through a sure/cancel dialog, before
        // any update dialog.
        shadowOf(notifications).setNotificationsEnabled(false);
        check.findViewById(R.id.rl_check_new_version).performClick();
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel, 5000));
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        // Sure opens the app-notification settings page for a result. Notifications are re-enabled
        // before that result is delivered.
        Intent settings = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf(check).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // On the first pass, the update dialog already shown after the notification settings
        // returned is used, so no re-check is clicked. Each later pass checks again. Every button
        // closes the dialog, and confirm also requests storage.
        for (int button : new int[]{R.id.close, R.id.cancel, R.id.confirm}) {
            if (button != R.id.close) {
                check.findViewById(R.id.rl_check_new_version).performClick();
                assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000));
            }
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            update.findViewById(button).performClick();
            assertFalse(update.isShowing());
        }
        check.onRequestPermissionsResult(shadowOf(check).getLastRequestedPermission().requestCode,
                shadowOf(check).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0});
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void missingSchoolShowsNoDataAndFailedRequestsShowTheirMessage() {
        // The stored school is gone from the server: no user reaches this on the stand-in server.
        AppRunner.startServer();
        RxSPTool.putString(app, "schoolId", "99999");
        VersionCheckActivity check = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
        // With no school data loaded, the app-name field shows the no-data text.
        assertEquals("暂无数据", ((TextView) check.findViewById(R.id.tv_appName)).getText().toString());
        check.findViewById(R.id.rl_check_new_version).performClick();
        assertTrue(AppRunner.waitFor(() -> "学校不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The reset makes the next wait match only a toast raised by the history page, not the one
        // left from the check page.
        ShadowToast.reset();
        VersionIntroduceActivity history = Robolectric.buildActivity(VersionIntroduceActivity.class).setup().visible().get();
        assertTrue(AppRunner.waitFor(() -> "学校不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the failed load the refresh layout is back to RefreshState.None, not stuck
        // refreshing.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) history.findViewById(R.id.smartRefresh)).getState());

        // A school with no versions (the stand-in server has none).
        BaseResponse<List<ZfVersionInfo>> empty = new BaseResponse<>();
        empty.setCode("200");
        empty.setData(new ArrayList<>());
        // The presenter is built with a lambda model that returns the empty answer, so no server
        // is involved. The history view then shows its no-data line.
        new VersionIntroducePresenter((schoolId, appType) -> Observable.just(empty), history).getVersionList("10002");
        AppRunner.settle(100);
        assertTrue(AppRunner.texts(history).contains("暂无数据\n"));
    }

    @Test
    public void versionHistoryListsSchoolVersionsAndCloses() {
        VersionCheckActivity check = openVersionCheck("上海", "上海示范大学");
        check.findViewById(R.id.rl_function_introduction).performClick();
        Activity history = AppRunner.follow(check);
        // The history page lists each version's number, time and notes as consecutive text lines.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(history).contains("V1.0.0\n2023-05-20 14:00:00\n首个版本\n"), 5000));
        // Presses the toolbar's navigation button using SettingsPagesTest's helper; that button
        // finishes the page.
        SettingsPagesTest.clickNavigation((Toolbar) history.findViewById(R.id.version_introduce_toolbar));
        assertTrue(history.isFinishing());
    }
}
