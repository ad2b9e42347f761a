/*
 * Robolectric tests of the in-app web page activity on the local portal at port 18080. Each page
 * is reached one of two ways: a new user signs in and opens it from home's web tab, or the
 * activity is launched directly with a web_url extra plus key and value extras. Tests then read
 * the shadow WebView's last loaded URL or evaluated script, call its WebViewClient and
 * WebChromeClient hooks by hand, and inspect started activities, dialogs, toasts and preferences
 * kept through RxSPTool.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.widget.WebViewRefresh;
import com.belsario.newgsgt.utils.widget.X5WebView;
import com.belsario.newgsgt.web.WebFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebTest {
    /**
     * Base of the school's portal pages; its port matches the server AppRunner starts, and tests
     * append page names such as news or mine.
     */
    static final String PORTAL = "http://localhost:18080/portal/20001/";
    final Application app = RuntimeEnvironment.getApplication();

    /** A new user signs in to 上海示范大学; returns home's first web tab. */
    static WebFragment homeTab() {
        // Takes the full new-user path: city and school chosen, splash waited out, then a sign-in
        // as student; the returned activity is home.
        FragmentActivity home = (FragmentActivity) AppRunner.signIn(AppRunner.chooseSchool("上海", "上海示范大学"), "student", "123456");
        // Returns the first WebFragment the manager holds, not a tab chosen by index.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment) return (WebFragment) f;
        }
        throw new AssertionError("home has no web tab");
    }

    /**
     * Extras come as alternating key and value strings and must be paired; for example, open(url,
     * "web_tile", "新闻") puts web_tile=新闻 on the intent.
     */
    static CommonWebActivity open(String url, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("web_url", url);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // Launching clears the static caches and lets the main looper run 300 ms before the
        // activity is returned.
        return AppRunner.launch(intent);
    }

    static WebView page(Activity web) {
        // The X5 view wraps the platform WebView, and the shadow records loads and script on that
        // platform view.
        return (WebView) ((X5WebView) web.findViewById(R.id.web_content)).getView();
    }

    static String loaded(Activity web) {
        // Includes javascript: URLs, which the activity loads to answer the page's script.
        return shadowOf(page(web)).getLastLoadedUrl();
    }

    static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Consumes the next activity started from the application context, so a second call returns
     * the one after it.
     */
    String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the more-menu popup and clicks one of its items; this works only when the popup
     * appears, which needs a signed-in user.
     */
    void menu(Activity web, int item) {
        web.findViewById(R.id.vgMore).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        AppRunner.settle(100);
    }

    @Test
    public void signedInMenuPinsSharesAndCollects() {
        WebFragment tab = homeTab();
        // The loaded URL gains a tab=2 query, which the next assertion expects.
        tab.openWebWithFlag("校园新闻", PORTAL + "news", "2", "http://localhost:18080/static/logo.png", "1", "1", "n1");
        CommonWebActivity web = (CommonWebActivity) AppRunner.follow(tab.getActivity());
        String url = PORTAL + "news?tab=2";
        assertEquals(url, loaded(web));
        assertEquals("校园新闻", title(web));
        // Reports the page as finished through the activity's own WebViewClient before the menu is
        // used.
        shadowOf(page(web)).getWebViewClient().onPageFinished(page(web), url);

        menu(web, R.id.tv_add_desktop);
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Pinning finishes later, so the test polls for up to 3 s; the shortcut carries a bitmap
        // icon and an intent holding the loaded URL.
        assertTrue(AppRunner.waitFor(() -> !shortcuts.getPinnedShortcuts().isEmpty(), 3000));
        assertEquals(Icon.TYPE_BITMAP, shortcuts.getPinnedShortcuts().get(0).getIcon().getType());
        assertEquals(url, shortcuts.getPinnedShortcuts().get(0).getIntent().getStringExtra("web_url"));

        menu(web, R.id.tv_share);
        // Share starts a chooser whose wrapped intent holds the URL in EXTRA_TEXT.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(url));

        menu(web, R.id.tv_collection);
        // peek leaves the collect intent queued, so follow can launch it as the dialog; the kept
        // intent later routes the dialog's result back to the page.
        Intent collect = shadowOf(web).peekNextStartedActivity();
        Activity dialog = AppRunner.follow(web);
        // texts joins visible texts with newlines, so the title and the URL must appear as
        // consecutive lines.
        assertTrue(AppRunner.texts(dialog).contains("校园新闻\n" + url + "\n"));
        dialog.findViewById(R.id.btn_collection_sure).performClick();
        assertTrue(AppRunner.waitFor(dialog::isFinishing, 3000));
        shadowOf(web).receiveResult(collect, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMenuUnlessSignedInAndNoUrlCloses() {
        // Without a sign-in, no popup appears even with a share flag, and an activity opened with
        // no URL finishes at once.
        open(PORTAL + "news", "web_tile", "新闻", "web_share", "1").findViewById(R.id.vgMore).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void titleColourAndToolbarButtons() {
        // a scan result opens the page with its URL alone
        CommonWebActivity web = open(PORTAL + "news", "web_color", "#FF0000");
        // A title from the page replaces the toolbar title, and web_color #FF0000 gives opaque
        // red, 0xFFFF0000.
        shadowOf(page(web)).getWebChromeClient().onReceivedTitle(page(web), "页面标题");
        assertEquals("页面标题", title(web));
        Toolbar toolbar = web.findViewById(R.id.webpage_toolbar);
        assertEquals(0xFFFF0000, ((ColorDrawable) toolbar.getBackground()).getColor());
        // Navigation goes back while the page has history and finishes the activity once it has
        // none.
        shadowOf(page(web)).setCanGoBack(true);
        SettingsPagesTest.clickNavigation(toolbar);
        assertEquals(1, shadowOf(page(web)).getGoBackInvocations());
        shadowOf(page(web)).setCanGoBack(false);
        SettingsPagesTest.clickNavigation(toolbar);
        assertTrue(web.isFinishing());

        // Under the 我的邮件 title, navigation closes even though the page could go back.
        CommonWebActivity mail = open(PORTAL + "mail", "web_tile", "我的邮件");
        shadowOf(page(mail)).setCanGoBack(true);
        SettingsPagesTest.clickNavigation(mail.findViewById(R.id.webpage_toolbar));
        assertTrue(mail.isFinishing());
        CommonWebActivity closing = open(PORTAL + "news");
        // The close button finishes the activity whatever the page history.
        closing.findViewById(R.id.vgClose).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void backKeyGoesBackWhileThePageHasHistory() {
        CommonWebActivity web = open(PORTAL + "news");
        shadowOf(page(web)).setCanGoBack(true);
        // Down and up are both sent, giving exactly one goBack, and the activity stays open.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    @Test
    public void bridgeCallsOpenCloseAndAnswer() {
        WebFragment tab = homeTab();
        tab.openWeb("通知", PORTAL + "notice", "", "");
        CommonWebActivity web = (CommonWebActivity) AppRunner.follow(tab.getActivity());
        // The bridge methods are called directly, as page script would; the user name comes back
        // as a javascript: URL.
        web.uploadUserName();
        AppRunner.settle(100);
        assertEquals("javascript:demoInit('student')", loaded(web));
        web.changeTitle("新标题");
        assertEquals("新标题", title(web));
        // a link to another host opens in the browser, one to the school's pages here
        shadowOf(page(web)).getWebViewClient().shouldOverrideUrlLoading(page(web), "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(web).getNextStartedActivity().getDataString());
        shadowOf(page(web)).getWebViewClient().shouldOverrideUrlLoading(page(web), PORTAL + "detail");
        assertEquals(PORTAL + "detail", loaded(web));

        // openWeb starts a page for a result, while openWebWithFlag and addDesktop pass their
        // share flag and icon on as extras.
        web.openWeb("详情", PORTAL + "detail", "1", "");
        assertEquals(PORTAL + "detail", shadowOf(web).getNextStartedActivityForResult().intent.getStringExtra("web_url"));
        web.openWebWithFlag("新闻", PORTAL + "news", "", "icon", "1", "0", "n2");
        assertEquals("1", shadowOf(web).getNextStartedActivity().getStringExtra("web_share"));
        web.addDesktop("应用", "icon", PORTAL + "app", "", "");
        assertEquals("icon", shadowOf(web).getNextStartedActivity().getStringExtra("web_icon"));
        web.openSetting();
        assertEquals(SettingActivity.class.getName(), started());
        // An empty URL finishes with result type 1 under 待办事宜 and type 2 under 电子邮件.
        web.openWeb("待办事宜", "", "", "");
        assertEquals(1, shadowOf(web).getResultIntent().getIntExtra("type", 0));
        assertTrue(web.isFinishing());
        CommonWebActivity mail = open(PORTAL + "notice");
        mail.openWeb("电子邮件", "", "", "");
        assertEquals(2, shadowOf(mail).getResultIntent().getIntExtra("type", 0));
        CommonWebActivity closing = open(PORTAL + "notice");
        closing.closeOrigin();
        assertTrue(closing.isFinishing());

        open(PORTAL + "notice").gotoLogin();
        // hasLogin is cleared off the main thread, hence the wait before LoginActivity is
        // expected.
        assertTrue(AppRunner.waitFor(() -> !RxSPTool.getBoolean(app, "hasLogin"), 3000));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void signInPageIsAnsweredWithTokenOrLeadsToLogin() throws Exception {
        WebFragment tab = homeTab();
        // The sign-in address is built from the saved loginUrl, with the page as its service
        // parameter.
        String login = RxSPTool.getString(app, "loginUrl") + "/login?service=" + PORTAL + "mine";
        tab.openWeb("我的", PORTAL + "mine", "", "");
        CommonWebActivity web = (CommonWebActivity) AppRunner.follow(tab.getActivity());
        // The hook returns null, letting the request pass, and reloads the address with
        // access_token and mobileBT from preferences appended.
        assertNull(intercept(web, login));
        assertEquals(login + "&access_token=" + RxSPTool.getString(app, "accessToken") + "&mobileBT=" + RxSPTool.getString(app, "mobileBt"), loaded(web));

        // the token has run out (it lives two hours): a new one comes with the saved account
        RxSPTool.putString(app, "accessToken", "expired");
        // With an expired token, a new one is fetched with the saved account before the page
        // loads.
        web = open(PORTAL + "mine");
        intercept(web, login);
        assertNotEquals("expired", RxSPTool.getString(app, "accessToken"));
        assertTrue(loaded(web).contains("&access_token=" + RxSPTool.getString(app, "accessToken")));

        // and the password has since changed: back to login
        RxSPTool.putString(app, "accessToken", "expired");
        RxSPTool.putString(app, "passWord", "changed");
        // A refresh with a wrong password fails, clearing hasLogin and opening login.
        intercept(open(PORTAL + "mine"), login);
        assertFalse(RxSPTool.getBoolean(app, "hasLogin"));
        assertEquals(LoginActivity.class.getName(), started());

        // the sign-in server answers the check with nothing, then with a page: the sign-in page loads as it is
        try (MockWebServer cas = new MockWebServer()) {
            // An empty answer and then an HTML body both leave the sign-in page to load as it is,
            // one server request per check, so two in all.
            cas.enqueue(new MockResponse());
            cas.enqueue(new MockResponse().setBody("<html>502</html>"));
            RxSPTool.putString(app, "loginUrl", cas.url("/cas").toString());
            web = open(PORTAL + "mine");
            assertNull(intercept(web, RxSPTool.getString(app, "loginUrl") + "/login?service=" + PORTAL + "mine"));
            assertNull(intercept(web, RxSPTool.getString(app, "loginUrl") + "/login?service=" + PORTAL + "mine"));
            assertEquals(2, cas.getRequestCount());
        }
    }

    static Object intercept(Activity web, String url) {
        // The proxy answers every method with the parsed URL, so it serves only calls that want a
        // Uri, such as getUrl; settling 200 ms then lets background work finish.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(CommonWebTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        Object response = shadowOf(page(web)).getWebViewClient().shouldInterceptRequest(page(web), request);
        AppRunner.settle(200);
        return response;
    }

    /** A page's file input that takes images. */
    static android.webkit.WebChromeClient.FileChooserParams imageInput() {
        return new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void locationSetUpOnOpenIsSentBackToThePage() {
        // Location and phone-state permissions are granted, and the network provider reports a
        // last fix at longitude 121.5, latitude 31.2.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(121.5);
        fix.setLatitude(31.2);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // A local asset page sets up no location client.
        assertNull(open("file:///android_asset/privacyLife.html", "web_tile", "隐私声明").locationClient);

        CommonWebActivity web = open(PORTAL + "sign");
        web.startLocation();
        // The fix returns as a javascript:getCurrentLocation( call, with longitude before
        // latitude, as in 121.5,31.2.
        assertTrue(AppRunner.waitFor(() -> loaded(web).startsWith("javascript:getCurrentLocation("), 3000));
        assertTrue(loaded(web).contains("121.5,31.2"));
    }

    @Test
    public void scanFileChooserAndRefreshAnswerThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebActivity web = open(PORTAL + "scan", "web_tile", "扫码");
        web.startIdScan();
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ScanKitActivity.class.getName(), scan.getComponent().getClassName());
        // The scan text A'1 reaches the page as uploadScanId("A'1"), with its single quote kept
        // inside double quotes.
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("A'1")));
        AppRunner.settle(100);
        assertEquals("uploadScanId(\"A'1\")", shadowOf(page(web)).getLastEvaluatedJavascript());

        // A one-element array lets the callback lambda store the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        shadowOf(page(web)).getWebChromeClient().onShowFileChooser(page(web), uris -> chosen[0] = uris, imageInput());
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        // The picked content URI is handed unchanged to the page's callback.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertEquals(Uri.parse("content://pics/1"), chosen[0][0]);

        ((WebViewRefresh) web.findViewById(R.id.refreshLayout)).autoRefresh();
        AppRunner.settle(100);
        // One auto refresh gives exactly one page reload.
        assertEquals(1, shadowOf(page(web)).getReloadInvocations());
    }

    @Test
    public void openedMessageIsMarkedReadAndMissingAppOffersDownload() {
        // Signing in first lets the read mark go out, and clearing the log keeps only this page's
        // entries.
        homeTab();
        ShadowLog.clear();
        CommonWebActivity web = open(PORTAL + "message", "web_tile", "消息", "web_msg_id", "m7");
        // Opening with web_msg_id m7 logs the read mark with server code 200.
        assertTrue(AppRunner.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("消息m7已读,返回码--->200")), 3000));

        // Type 4 with a package that is not installed offers a download; confirming starts a
        // service carrying download_url.
        web.openAppOrSmallProgram("4", PORTAL + "app.apk", "com.example.absent", "app.apk", "");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(100);
        assertEquals(PORTAL + "app.apk", shadowOf(app).getNextStartedService().getStringExtra("download_url"));
    }
}
