/*
 * Exercises the JavaScript-bridge methods of the WebFragment in home's first tab, together with
 * its WebViewClient. Covered are: opening pages with various extras and acting on their results,
 * drawing a QR code, signing out through gotoLogin, opening settings, shortcuts and apps, and
 * catching the sign-in page in a request. Each test signs in through signedIn, takes the tab with
 * AppRunner.homeTab and its web view with AppRunner.web. The assertions read that web view's
 * recorded loads and reload count. opened turns a started intent into one string of its short
 * class name followed by the requested extras, with absent extras printed as "null".
 */
package com.belsario.newgsgt.web;

import static com.belsario.newgsgt.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebFragmentTest {
    private static final String PAGE = "http://localhost:18080/portal/20001/notice";

    static Activity signedIn() {
        return signIn(chooseSchool("上海", "上海示范大学"), "student", "123456");
    }

    /** The class that the next started intent opens, and extras */
    static String opened(Activity home, String... keys) {
        return opened(shadowOf(home).getNextStartedActivity(), keys);
    }

    static String opened(Intent intent, String... keys) {
        // getShortClassName gives the name relative to the app's package, so it begins with a dot.
        StringBuilder out = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : keys) out.append(',').append(intent.getStringExtra(key));
        return out.toString();
    }

    @Test
    public void bridgeOpensPagesAndActsOnTheirResults() {
        var home = signedIn();
        var tab = homeTab(home, 0);
        String[] keys = {"web_tile", "web_url", "web_tab", "web_share", "web_collection", "web_collection_id", "web_icon"};
        String web = ".mvp.ui.activity.CommonWebActivity,t," + PAGE;
        tab.openWeb("t", PAGE, "old", "2");
        // openWeb starts CommonWebActivity for a result. Its fourth argument arrives as "web_tab",
        // and the collection extras are left unset.
        var page = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(web + ",2,null,null,null,null", opened(page.intent, keys));
        // A RESULT_OK answer carrying type 0 moves home's pager to item 2.
        shadowOf(home).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("type", 0));
        settle(100);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());

        tab.openWebWithFlag("t", PAGE, "3", "icon", "1", "m1", "f1");
        assertEquals(web + ",3,1,m1,f1,icon", opened(home, keys));
        // addDesktop passes the tab and icon but no collection flags.
        tab.addDesktop("t", "icon", PAGE, "a", "4");
        assertEquals(web + ",4,null,null,null,icon", opened(home, keys));

        Runnable[] refreshing = {() -> tab.openWebWithFlagT("t", PAGE, "", "icon", "1", "m1", "f1"),
                () -> tab.openWebFlagAndRefresh("t", PAGE, "", "icon", "1", "m1", "f1"), () -> tab.openWebWithRefresh("t", PAGE, "", "")};
        // The first two openers are answered OK and the third cancelled. The reload count goes 1,
        // 2, 2, so min(i + 1, 2) shows that the cancelled answer triggers no reload.
        for (int i = 0; i < 3; i++) {
            refreshing[i].run();
            page = shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).callOnActivityResult(page.requestCode, i < 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            assertEquals(Math.min(i + 1, 2), web(tab).getReloadInvocations());
        }

        // a link to another host opens in the browser, one to the school's pages in the tab
        web(tab).getWebViewClient().shouldOverrideUrlLoading(null, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(home).getNextStartedActivity().getDataString());
        web(tab).getWebViewClient().shouldOverrideUrlLoading(null, PAGE);
        assertEquals(PAGE, web(tab).getLastLoadedUrl());
    }

    @Test
    public void showQrCodeDrawsTheUserNameInTheGivenColour() throws Exception {
        var home = signedIn();
        homeTab(home, 0).showQrCode("student", "#1E88E5");
        var qr = follow(home);
        var code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the pixels row by row with the bitmap width as stride, which is the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The pixel at (40, 40) must carry the colour passed to showQrCode. Decoding the bitmap
        // must give back the user name.
        assertEquals(0xFF1E88E5, pixels[code.getWidth() * 40 + 40]);
        assertEquals("student", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void gotoLoginDeletesTheTicketAndOpensLogin() {
        var home = signedIn();
        var tab = homeTab(home, 0);
        String url = web(tab).getLastLoadedUrl();
        // the sign-in page's cookie (no page loads here)
        CookieManager.getInstance().setCookie(url, "iPlanetDirectoryPro=" + RxSPTool.getString(home, "accessToken"));
        tab.gotoLogin();
        // gotoLogin finishes asynchronously, so the test waits for "hasLogin" to clear before
        // checking cookies and the started page.
        assertTrue(waitFor(() -> !RxSPTool.getBoolean(home, "hasLogin"), 5000));
        assertNull(CookieManager.getInstance().getCookie(url));
        assertFalse(RxSPTool.getBoolean(home, "hasProtocol"));
        assertEquals(".mvp.ui.activity.LoginActivity", opened(home));
    }

    @Test
    public void pagesOpenSettingsAppsAndShortcutsAndGetTheUserName() {
        var home = signedIn();
        var tab = homeTab(home, 0);
        tab.openSetting();
        assertEquals(".mvp.ui.activity.SettingActivity", opened(home));
        // Settling lets the posted JavaScript call run. It passes the stored user name to the
        // page's demoInit.
        tab.uploadUserName();
        settle(100);
        assertEquals("javascript:demoInit('student')", web(tab).getLastLoadedUrl());

        tab.addPress("课表", "http://localhost:18080/static/logo.png", PAGE);
        var shortcuts = home.getSystemService(ShortcutManager.class);
        // addPress fetches the icon first, so the pinned shortcut appears later. Its intent opens
        // the given page with the label as title.
        assertTrue(waitFor(() -> !shortcuts.getPinnedShortcuts().isEmpty(), 5000));
        assertEquals(".mvp.ui.activity.CommonWebActivity," + PAGE + ",课表", opened(shortcuts.getPinnedShortcuts().get(0).getIntent(), "web_url", "web_tile"));

        // Given this app's own package name, the call starts ChooseCityActivity.
        tab.openAppOrSmallProgram("4", PAGE, home.getPackageName(), "app.apk", "");
        assertEquals(".mvp.ui.activity.ChooseCityActivity", opened(home));
        String apk = "http://localhost:18080/download/other.apk";
        // For a package that is not installed, a dialog opens; its positive button starts
        // DownLoadFileService with the address and file name.
        tab.openAppOrSmallProgram("4", apk, "com.other", "other.apk", "");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals(".utils.service.DownLoadFileService," + apk + ",other.apk",
                opened(shadowOf(home.getApplication()).getNextStartedService(), "download_url", "file_name"));
    }

    public static void requested(WebFragment tab, String url) {
        // Every method of this proxy returns the parsed Uri, so it only answers getUrl
        // meaningfully.
        var request = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(WebFragmentTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        web(tab).getWebViewClient().shouldInterceptRequest(null, request);
        // 500 ms lets the interceptor's posted work run before the loaded address is read.
        settle(500);
    }

    @Test
    public void homeTabCatchesTheSignInPage() throws Exception {
        var home = signedIn();
        var tab = homeTab(home, 0);
        // The sign-in address is the stored sign-in base plus "/login?service=" and the stored
        // portal base, matching the form the interceptor watches for.
        String login = RxSPTool.getString(home, "loginUrl") + "/login?service=" + RxSPTool.getString(home, "homeBaseUrl");
        requested(tab, login);
        // With a valid saved token, catching this address leaves the sign-in address itself as the
        // last load.
        assertEquals(login, web(tab).getLastLoadedUrl());

        // A 2-hour expiry and a password changed elsewhere can't be reached from the app: the
        // saved token, then password, are replaced by ones the server refuses.
        tab.loginCaught = false;
        RxSPTool.putString(home, "accessToken", "expired");
        requested(tab, login);
        // A refused token makes the tab sign in again with the saved password. It then loads an
        // address ending in the new token and mobileBT.
        assertTrue(web(tab).getLastLoadedUrl().endsWith("access_token=" + RxSPTool.getString(home, "accessToken") + "&mobileBT=" + RxSPTool.getString(home, "mobileBt")));

        tab.loginCaught = false;
        RxSPTool.putString(home, "accessToken", "expired");
        RxSPTool.putString(home, "passWord", "changed");
        // When both the token and the password are refused, "hasLogin" is cleared and
        // LoginActivity is started.
        requested(tab, login);
        assertFalse(RxSPTool.getBoolean(home, "hasLogin"));
        assertEquals(".mvp.ui.activity.LoginActivity", opened(home));

        // the sign-in server answers the check with nothing, then with a page: the sign-in page loads as it is
        try (MockWebServer cas = new MockWebServer()) {
            // The first queued answer is empty and the second a page. Both requests reach this
            // server, which try-with-resources shuts down afterwards.
            cas.enqueue(new MockResponse());
            cas.enqueue(new MockResponse().setBody("<html>502</html>"));
            RxSPTool.putString(home, "loginUrl", cas.url("/cas").toString());
            requested(tab, RxSPTool.getString(home, "loginUrl") + "/login?service=" + RxSPTool.getString(home, "homeBaseUrl"));
            requested(tab, RxSPTool.getString(home, "loginUrl") + "/login?service=" + RxSPTool.getString(home, "homeBaseUrl"));
            assertEquals(2, cas.getRequestCount());
        }
    }
}
