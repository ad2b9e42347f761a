/*
 * Drives the login screen end to end under Robolectric: choosing a school, signing in and out, the
 * checks that block a sign-in, the input filters and field icons, the layout shift when the
 * keyboard appears, and the links that lead off the screen. Each test starts from
 * AppRunner.chooseSchool, which returns the activity that the school choice lands on. The tests
 * then act on views by id and read the outcome from several places: RxSPTool preferences,
 * Robolectric's toast and dialog shadows, and the next started intent. Preferences written in one
 * step, such as the token, the remembered account or the sign-in address, are read by later steps,
 * so the order of steps inside a test matters.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics gives decoded bitmaps real pixels, which the picture and colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /** Clicks, then lets the login button's one-second fast-click guard pass. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 1100 ms is just past the one-second guard. A shorter wait would make the next
        // login-button click in the same test be ignored.
        AppRunner.settle(1100);
    }

    /**
     * Throws ClassCastException if the id is not a TextView. EditText qualifies because it extends
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow pops intents from a queue, so each call consumes one started intent and
     * returns null once none are left.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signInSavesTokenOpensHomeAndLogoutRestoresRememberedAccount() {
        // For this school the choice lands directly on LoginActivity; other schools land on the
        // visitor page.
        Activity login = AppRunner.chooseSchool("北京", "北京理工示范学院");
        assertTrue(login instanceof LoginActivity);
        assertEquals("北京理工示范学院", text(login, R.id.tv_welcome_app_developer));
        // the school's picture (the stand-in server's orange start page), not the placeholder
        ImageView picture = login.findViewById(R.id.iv_school_img);
        // The BitmapDrawable cast and the first-pixel colour only match once the school's image
        // has been decoded into the view.
        assertEquals(0xFFFFB74D, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        ((CheckBox) login.findViewById(R.id.cb_remember_pw)).setChecked(true);
        // The remember box is ticked before signing in so that the account is saved for the
        // post-logout checks below.
        Activity home = AppRunner.signIn(login, "student", "123456");
        assertTrue(home instanceof HomeActivity);
        String token = RxSPTool.getString(login, "accessToken");
        // Only the length is fixed because a token is issued per sign-in; the last step relies on
        // a new sign-in yielding a different one.
        assertEquals(32, token.length());
        assertEquals("869157028731626", RxSPTool.getString(login, "mobileBt"));
        assertEquals("student", RxSPTool.getString(login, "userName"));
        assertEquals("123456", RxSPTool.getString(login, "passWord"));
        // The home address is the school's sign-in base plus "/login?service=" and the portal
        // index, followed by access_token and mobileBT query parameters.
        String homeUrl = "http://localhost:18080/cas/10002/login?service=http://localhost:18080/portal/10002/index"
                + "&access_token=" + token + "&mobileBT=869157028731626";
        assertEquals(homeUrl, RxSPTool.getString(login, "homeUrl"));
        // The same string is stored under "homeUrl" and handed to HomeActivity as its "home_url"
        // extra.
        assertEquals(homeUrl, home.getIntent().getStringExtra("home_url"));
        assertTrue(RxSPTool.getBoolean(login, "hasLogin"));
        // The chosen school's sign-in and portal bases are registered as the "login_url" and
        // "school_common" domains, so later API calls go to that school.
        assertEquals("http://localhost:18080/cas/10002", RetrofitUrlManager.getInstance().fetchDomain("login_url").toString());
        assertEquals("http://localhost:18080/portal/10002", RetrofitUrlManager.getInstance().fetchDomain("school_common").toString());

        // signed in: the login screen goes straight on to home
        Activity again = AppRunner.launch(new Intent(home, LoginActivity.class));
        // While "hasLogin" is true, creating LoginActivity starts HomeActivity at once.
        assertEquals(HomeActivity.class.getName(), started(again).getComponent().getClassName());

        // logging out (settings) leads back to login with the remembered account; the protocol is to be agreed again
        Activity settings = AppRunner.launch(new Intent(home, SettingActivity.class));
        // Logout starts LoginActivity, and follow returns that started activity.
        settings.findViewById(R.id.btn_logout).performClick();
        LoginActivity back = (LoginActivity) AppRunner.follow(settings);
        // Gives the login screen time to fill in the remembered fields before they are read.
        AppRunner.settle(500);
        assertEquals("student", text(back, R.id.et_please_input_username));
        assertEquals("123456", text(back, R.id.et_please_input_password));
        assertTrue(((CheckBox) back.findViewById(R.id.cb_remember_pw)).isChecked());
        // The protocol box (id checkbox) is left unticked after logout even though the account is
        // remembered.
        assertFalse(((CheckBox) back.findViewById(R.id.checkbox)).isChecked());

        // the fingerprint callback signs in with the saved account, and goes home with no push id to bind
        RxSPTool.putString(back, "alipush", "");
        ((CheckBox) back.findViewById(R.id.checkbox)).setChecked(true);
        // onAuthenticated is the fingerprint success callback. With the protocol ticked and an
        // account saved, it signs in using the stored user name and password.
        back.onAuthenticated();
        // The sign-in request is asynchronous, so the test polls for up to 5000 ms until the
        // activity finishes.
        assertTrue(AppRunner.waitFor(back::isFinishing, 5000));
        assertTrue(AppRunner.follow(back) instanceof HomeActivity);
        // The second sign-in replaced the stored token, so the one captured earlier no longer
        // matches.
        assertFalse(token.equals(RxSPTool.getString(back, "accessToken")));
    }

    @Test
    public void rulesStopSignInAndServerAnswersShow() {
        LoginActivity login = (LoginActivity) AppRunner.chooseSchool("北京", "北京理工示范学院");
        // The back arrow is hidden when login is reached straight from the school choice. The last
        // test shows it when login is reached from the visitor page.
        assertEquals(View.GONE, login.findViewById(R.id.iv_back).getVisibility());
        // With no saved account, the fingerprint callback only shows the bind prompt.
        login.onAuthenticated();
        assertEquals("请先绑定账号密码", ShadowToast.getTextOfLatestToast());

        // The count is taken here so that a later assertion can prove no loading dialog was
        // opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The rules are checked in a fixed order: account, then password, then protocol. Each
        // failing rule stops the click before the next rule is checked.
        click(login, R.id.btn_login);
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_please_input_username)).setText("student");
        click(login, R.id.btn_login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_please_input_password)).setText("654321");
        click(login, R.id.btn_login);
        assertEquals("如果您同意用户协议,请勾选同意!", ShadowToast.getTextOfLatestToast());
        // no "登录中..." dialog: nothing was sent
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // With every rule met, the request is sent. The wrong password "654321" gets the server's
        // error text as a toast.
        click(login, R.id.btn_login);
        assertTrue(AppRunner.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        // follow returns null because nothing was started; the user stays on login.
        assertNull(AppRunner.follow(login));

        // a failed request: no user can make the working stand-in server fail, so the saved sign-in address
        // is pointed at a closed port
        RxSPTool.putString(login, "loginUrl", "http://localhost:1/cas/10002");
        // The request reads the "loginUrl" preference at click time, so the address changed just
        // above redirects this request.
        click(login, R.id.btn_login);
        assertTrue(AppRunner.waitFor(() -> "连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        // A failed request leaves "hasLogin" unset.
        assertFalse(RxSPTool.getBoolean(login, "hasLogin"));
    }

    @Test
    public void typingFiltersCharactersAndIconsClearAndRevealPassword() {
        Activity login = AppRunner.chooseSchool("北京", "北京理工示范学院");
        EditText user = login.findViewById(R.id.et_please_input_username);
        EditText password = login.findViewById(R.id.et_please_input_password);
        user.setText("stu");
        // The input filter rejects the appended character, keeps the earlier text, and toasts a
        // format message. The password field below behaves the same way.
        user.append("中");
        assertEquals("stu", user.getText().toString());
        assertEquals("请输入正确的用户名格式", ShadowToast.getTextOfLatestToast());
        password.setText("12");
        password.append("中");
        assertEquals("12", password.getText().toString());
        assertEquals("请输入正确的密码格式", ShadowToast.getTextOfLatestToast());

        // The eye icon toggles the password field between a visible input type and TYPE_CLASS_TEXT
        // | TYPE_TEXT_VARIATION_PASSWORD.
        login.findViewById(R.id.iv_see_password).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        login.findViewById(R.id.iv_see_password).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // The user-name clear icon shows while the field has text; clearing the field hides it
        // again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.username_delete).getVisibility());
        login.findViewById(R.id.username_delete).performClick();
        assertEquals("", user.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.username_delete).getVisibility());
        login.findViewById(R.id.password_delete).performClick();
        assertEquals("", password.getText().toString());
        // Emptying the password also hides the eye icon.
        assertEquals(View.GONE, login.findViewById(R.id.iv_see_password).getVisibility());
    }

    @Test
    public void keyboardShowingAndHidingMovesTopLayout() {
        Activity login = AppRunner.chooseSchool("北京", "北京理工示范学院");
        View top = login.findViewById(R.id.ll_top_out);
        // the keyboard takes the window's lower part
        RuntimeEnvironment.setQualifiers("+h200dp");
        login.getWindow().getDecorView().requestLayout();
        // 600 ms lets the top layout finish moving before its translation is read.
        AppRunner.settle(600);
        assertTrue(top.getTranslationY() < 0);
        RuntimeEnvironment.setQualifiers("+h470dp");
        login.getWindow().getDecorView().requestLayout();
        AppRunner.settle(600);
        // Restoring the 470 dp height puts the top layout back to a translation of exactly 0.
        assertEquals(0f, top.getTranslationY(), 0f);
    }

    @Test
    public void linksOpenTheirPagesAndBackOpensVisitorPage() {
        // This school lands on the visitor page, and its visitor-login link opens LoginActivity.
        Activity visitor = AppRunner.chooseSchool("北京", "北京示范大学");
        visitor.findViewById(R.id.tv_visitor_login).performClick();
        Activity login = AppRunner.follow(visitor);
        assertTrue(login instanceof LoginActivity);

        click(login, R.id.tv_forget_password);
        Intent forget = started(login);
        assertEquals(CommonWebActivity.class.getName(), forget.getComponent().getClassName());
        // The forget-password page is served from this school's portal path, not the other
        // school's.
        assertEquals("http://localhost:18080/portal/10001/forgetPassword", forget.getStringExtra("web_url"));
        click(login, R.id.tv_protocol);
        // The protocol and privacy links open pages bundled in the app's assets, shown in the same
        // web activity.
        assertEquals("file:///android_asset/userProtocol.html", started(login).getStringExtra("web_url"));
        click(login, R.id.user_appeal);
        assertEquals("file:///android_asset/privacyLife.html", started(login).getStringExtra("web_url"));
        click(login, R.id.tv_has_trouble);
        // The trouble link only shows a toast and starts nothing.
        assertEquals("遇到问题", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_back).getVisibility());
        click(login, R.id.iv_back);
        // When reached from the visitor page, back starts VisitorActivity explicitly and finishes
        // login.
        assertEquals(VisitorActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
