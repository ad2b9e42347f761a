/*
 * Tests the signed-in home screen of a school from the local test server. It covers tabs built
 * from the school's navigation, calls from page scripts, scanning, tab and launcher badges, the
 * token timer and re-sign-in, double back to exit, file choosers and installing a downloaded
 * update. Shared static helpers sign in, read the title, find the next started screen, grant the
 * last permission request, run a call off the main thread, render the badges and run the token
 * timer out. Being package-visible, they can also be called from other tests in this package.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static com.belsario.newgsgt.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.hms.ml.scan.HmsScan;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.mvp.model.entity.UpdateEvent;
import com.belsario.newgsgt.web.WebFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Chooses 上海示范大学 and signs in; this school has a tab bar, unlike 北京理工示范学院 used further down.
     */
    static HomeActivity signedIn() {
        return (HomeActivity) signIn(chooseSchool("上海", "上海示范大学"), "student", "123456");
    }

    static String title(HomeActivity home) {
        return home.mTvTitle.getText().toString();
    }

    /**
     * Returns the class name of the next started screen, skipping started intents with no
     * component such as implicit ones. At least one intent with a component must be queued.
     */
    static String started(Activity home) {
        var next = shadowOf(home).getNextStartedActivity().getComponent();
        return next == null ? started(home) : next.getClassName();
    }

    /** The user allows what the app asked for last. */
    static void allow(Activity home) {
        var ask = shadowOf(home).getLastRequestedPermission();
        // A new int array is all zeros and 0 is PERMISSION_GRANTED, so every requested permission
        // is granted under the original request code.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
    }

    @Test
    public void tabsFollowTheSchoolsNavigation() {
        var home = signedIn();
        // Tab 0 loads the saved home URL and tab 3 the school's mine page.
        assertEquals(RxSPTool.getString(home, "homeUrl"), web(homeTab(home, 0)).getLastLoadedUrl());
        assertEquals("http://localhost:18080/portal/20001/mine", web(homeTab(home, 3)).getLastLoadedUrl());
        assertEquals("我的", home.mTabBar.getModels().get(3).getTitle());
        assertEquals("首页", title(home));
        assertTrue(home.mIvScan.isShown());
        assertFalse(home.mIvSetting.isShown());

        // An ACTION_UP one pixel inside the right edge lands on the last tab, tab 3, and switches
        // to it.
        home.mTabBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, home.mTabBar.getWidth() - 1, 9, 0));
        assertEquals("我的", title(home));
        // The scan icon belongs to the first tab only; the settings icon shows on the mine tab.
        assertFalse(home.mIvScan.isShown());
        home.mIvSetting.performClick();
        assertEquals(SettingActivity.class.getName(), started(home));

        // a tab's view taken down and built again (as a pager does) shows its page in the web view it had
        var tab = homeTab(home, 3);
        // commitNow runs each transaction at once, so the view is destroyed and rebuilt before the
        // URL is read.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals("http://localhost:18080/portal/20001/mine", web(tab).getLastLoadedUrl());
    }

    /** Calls as a page's script does: on the web view's bridge thread. */
    static void fromBridge(Runnable call) throws InterruptedException {
        // A one-slot array lets the handler lambda, which can capture only effectively final
        // locals, hand back an exception from the other thread.
        Throwable[] thrown = {null};
        Thread bridge = new Thread(call);
        bridge.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        bridge.start();
        bridge.join();
        // join waits for the call to end; the settle lets main-thread work it posted run before
        // the caller looks at the screen.
        settle(100);
        // Rethrowing fails the test with the bridge thread's exception as the cause.
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
    }

    @Test
    public void pageJumpsToServiceOrMessageTab() throws Exception {
        var home = signedIn();
        var tab = homeTab(home, 0);
        // Type 5 switches to the 消息 tab and passes the type to its page through a javascript: URL;
        // type 0 switches to 服务.
        fromBridge(() -> tab.jumpToService(5));
        assertEquals("消息", title(home));
        assertFalse(home.mIvSetting.isShown());
        assertEquals("javascript:setMessageType('5')", web(homeTab(home, 1)).getLastLoadedUrl());
        fromBridge(() -> tab.jumpToService(0));
        assertEquals("服务", title(home));
    }

    @Test
    public void navigationOffShowsOnePageUnderTheMainTitle() {
        var home = (HomeActivity) signIn(chooseSchool("北京", "北京理工示范学院"), "student", "123456");
        assertEquals("理工示范学院门户", title(home));
        assertFalse(home.mTabBar.isShown());
        // With navigation off there is no tab bar and the pager holds a single page.
        assertEquals(1, home.mHomePager.getAdapter().getCount());
    }

    @Test
    public void singleHomePageCatchesTheSignInPageAndOpensTheFileChooser() {
        var home = (HomeActivity) signIn(chooseSchool("北京", "北京理工示范学院"), "student", "123456");
        var page = homeTab(home, 0);
        // This school's sign-in page: the saved login URL, then /login?service= and the home base
        // URL.
        String login = RxSPTool.getString(home, "loginUrl") + "/login?service=" + RxSPTool.getString(home, "homeBaseUrl");
        WebFragmentTest.requested(page, login);
        // The page flags the sign-in request as caught, and its last load is that same URL.
        assertTrue(page.loginCaught);
        assertEquals(login, web(page).getLastLoadedUrl());

        Uri file = Uri.parse("content://media/1");
        Uri[][] chosen = new Uri[1][];
        // A null web view is passed; the callback stores the URIs the page would receive.
        web(page).getWebChromeClient().onShowFileChooser(null, uris -> chosen[0] = uris, CommonWebTest.imageInput());
        // The chooser asks for permissions first and, once they are granted, starts the picker for
        // a result.
        allow(home);
        pick(home, file);
        assertEquals(file, chosen[0][0]);
    }

    @Test
    public void scanAsksPermissionsThenOpensTheScannedLinkUntitled() {
        var home = signedIn();
        home.mIvScan.performClick();
        allow(home);
        // The scanner is started for a result only after the permissions are granted.
        var scan = shadowOf(home).getNextStartedActivityForResult().intent;
        String link = "https://m.cn/signInMeeting?id=1";
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(link)));
        var page = shadowOf(home).getNextStartedActivity();
        // The link already has a query, so the user id is appended with &. No web_tile extra means
        // the page opens without a title.
        assertEquals(link + "&uid=student", page.getStringExtra("web_url"));
        assertNull(page.getStringExtra("web_tile"));
    }

    /** red drawn on the tab bar?, the count last sent to the launcher */
    static String badges(HomeActivity home) {
        // Draws the tab bar into an ARGB bitmap so any pixel exactly Color.RED can be found.
        var bar = Bitmap.createBitmap(home.mTabBar.getWidth(), home.mTabBar.getHeight(), Bitmap.Config.ARGB_8888);
        home.mTabBar.draw(new Canvas(bar));
        int[] pixels = new int[bar.getWidth() * bar.getHeight()];
        bar.getPixels(pixels, 0, bar.getWidth(), 0, 0, bar.getWidth(), bar.getHeight());
        var sent = shadowOf(home.getApplication()).getBroadcastIntents();
        // The count comes from the last broadcast sent, or -1 if it has no badge_count extra, and
        // at least one broadcast must exist. The result reads like true,3.
        return java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.RED) + "," + sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    @Test
    public void messageTabsBadgeShowsOnTabAndLauncherIcon() {
        var home = signedIn();
        var launcher = new android.content.ComponentName("com.launcher", "Badges");
        // Registers a receiver under the launcher's name that accepts BADGE_COUNT_UPDATE
        // broadcasts.
        shadowOf(home.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(home.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        homeTab(home, 1).setBadge(3);
        // Gives the tab bar and the broadcast a second to update.
        settle(1000);
        assertEquals("true,3", badges(home));
        homeTab(home, 1).setBadge(0);
        settle(1000);
        // A badge of 0 removes the red dot and sends a count of 0.
        assertEquals("false,0", badges(home));
    }

    static void tokenTimerRunsOut() {
        // Advances the main looper's clock by 111 minutes, running every task that falls due in
        // that span; settle then lets the token check's results arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(111));
        settle(1000);
    }

    @Test
    public void tokenCheckRefreshesSignsInAgainOrGoesBackToLogin() {
        var home = signedIn();
        var token = RxSPTool.getString(home, "accessToken");
        tokenTimerRunsOut();
        // A valid token passes the timed check unchanged and the user stays signed in.
        assertEquals(token, RxSPTool.getString(home, "accessToken"));
        assertTrue(RxSPTool.getBoolean(home, "hasLogin"));

        // A 2-hour expiry and a password changed elsewhere can't be reached from the app: the
        // saved token, then password, are replaced by ones the server refuses.
        RxSPTool.putString(home, "accessToken", "expired");
        // Resuming starts a check at once, and the refused token is replaced within five seconds.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(waitFor(() -> !"expired".equals(RxSPTool.getString(home, "accessToken")), 5000));
        settle(300);
        // The home page is loaded again with the new token as access_token.
        assertTrue(web(homeTab(home, 0)).getLastLoadedUrl().contains("access_token=" + RxSPTool.getString(home, "accessToken")));

        RxSPTool.putString(home, "accessToken", "expired");
        RxSPTool.putString(home, "passWord", "changed");
        tokenTimerRunsOut();
        // With both token and password refused, the check opens login and clears hasLogin.
        assertEquals(LoginActivity.class.getName(), started(home));
        assertFalse(RxSPTool.getBoolean(home, "hasLogin"));
    }

    static long timerRestarts() {
        // Counts log lines under tag ---- that end in 重新计时, one for each restart of the token
        // timer.
        return ShadowLog.getLogsForTag("----").stream().filter(log -> log.msg.endsWith("重新计时")).count();
    }

    @Test
    public void resumesRestartTheOneTokenTimer() {
        var home = signedIn();
        // each check, the first on opening and one on each resume, ends in a refreshed token and a restarted
        // timer; an earlier test's home may still end its check in this test, so only the resumes' are counted
        assertTrue(waitFor(() -> timerRestarts() > 0, 5000));
        settle(500);
        // Baseline taken after the opening check, so the three resumes must add exactly three.
        long onOpening = timerRestarts();
        for (int i = 0; i < 3; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        }
        assertTrue(waitFor(() -> timerRestarts() == onOpening + 3, 30000));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        RxSPTool.putString(home, "accessToken", "expired");
        RxSPTool.putString(home, "passWord", "changed");
        tokenTimerRunsOut();
        assertTrue(waitFor(() -> !RxSPTool.getBoolean(home, "hasLogin"), 5000));
        settle(1000);
        var opened = new java.util.ArrayList<String>();
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) opened.add(next.getComponent().getClassName());
        }
        // Exactly one login screen opens, however many times the timer was restarted.
        assertEquals(java.util.List.of(LoginActivity.class.getName()), opened);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        var home = signedIn();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        // The first back only shows the exit hint.
        assertEquals("再次点击退出APP", ShadowToast.getTextOfLatestToast());
        // 2100 ms of real time passes the two-second window, so the next back counts as a first
        // press again.
        Thread.sleep(2100);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        // A third press within two seconds of the second closes the screen.
        assertTrue(home.isFinishing());
    }

    static void pick(Activity home, Uri file) {
        // Answers the last activity started for a result with RESULT_OK and the file URI as data,
        // as a picker would.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void fileChoosersAskPermissionsAndHandTheFileToThePage() {
        var home = signedIn();
        Uri file = Uri.parse("content://media/1");
        // One slot per chooser, so each callback's URIs are checked apart.
        Uri[][] chosen = new Uri[2][];
        home.showFileChooser(null, uris -> chosen[0] = uris, null);
        allow(home);
        pick(home, file);
        assertEquals(file, chosen[0][0]);

        home.openLegacyFileChooser(uri -> chosen[1] = new Uri[]{uri}, "", null);
        // The legacy chooser asks for permission under request code 1; the picker's answer reaches
        // its callback without that request being granted here.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        pick(home, file);
        assertEquals(file, chosen[1][0]);
    }

    @Test
    public void finishedDownloadInstallsTheApkThroughTheFileProvider() {
        var home = signedIn();
        // Posting an UpdateEvent with the downloaded APK on the default EventBus starts the
        // install.
        EventBus.getDefault().post(new UpdateEvent(new File(home.getExternalFilesDir("Download"), "app.apk")));
        var allow = shadowOf(home).getNextStartedActivityForResult();
        // Installing from unknown sources is not allowed yet, so the screen first opens that
        // settings page for a result.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", allow.intent.getAction());
        // the user allows installs there; the settings page always answers cancelled
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        // The answer is cancelled, so the install that follows depends on the permission now being
        // granted, not on the result code.
        shadowOf(home).receiveResult(allow.intent, Activity.RESULT_CANCELED, null);
        var install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the app's file provider authority.
        assertTrue(install.getData().toString().matches("content://com.belsario.newgsgt.fileProvider/.*/app.apk"));
    }
}
