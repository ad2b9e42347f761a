/*
 * Handles a user whose session ended on another device. logout clears WebView cookies, the
 * launcher badge and the stored login and protocol flags, then either exits the app or restarts at
 * the login screen with all activities finished. showLoginTip lets the user choose between those
 * two outcomes through a dialog that cannot be dismissed. unBindIMEI posts the saved account name
 * to the server, then exits the app or goes to the login or visitor screen; it takes the same
 * route whether the call succeeds or fails.
 */
package com.belsario.newgsgt.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivity;
import com.belsario.newgsgt.mvp.ui.activity.VisitorActivity;
import com.belsario.newgsgt.utils.shortcutbadger.ShortcutBadger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:处理用户被T
 */
public class DealLogoutUtil {
    /**
     * action, 1.去登陆，2.直接退出
     */
    public static void logout(Context context, int action) {
        // Removes every cookie from the com.tencent.smtt WebView cookie store, so web pages do not
        // reuse the old session.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // 设置下应用的消息提示为空
        ShortcutBadger.removeCount(context);
        // Both flags are stored as false, so the next check sees neither a login nor an accepted
        // protocol.
        RxSPTool.putBoolean(context, "hasLogin", false);
        RxSPTool.putBoolean(context, "hasProtocol", false);
        // Only action 2 exits the app; any other value, such as 1 or 0, goes to the login screen.
        if (action == 2) {
            //退出应用
            RxActivityTool.exitApp(context);
        } else {
            //跳转登陆
            RxActivityTool.skipActivityAndFinishAll(context, LoginActivity.class);
        }
    }

    public static void showLoginTip(Context context) {
        // setCancelable(false) ignores back presses and outside taps, so the user must press one
        // of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle("安全信息")
                .setMessage("您的帐号在另外的设备登录，请注意您的帐号安全")
                .setPositiveButton("重新登录", (dialogInterface, i) -> {
                    logout(context, 1);
                })
                .setNegativeButton("退出", (dialogInterface, i) -> {
                    //直接退出
                    logout(context, 2);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * action:1.unbindImei，然后跳转访客或登录页面，2.unbindImei，然后直接退出
     */
    private static void unBindIMEI(Context context, int action) {
        String baseUrl = RxSPTool.getString(context, "otherPageUrl");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Hostnames are resolved through the IpDns resolver instead of OkHttp's default lookup.
        builder.dns(new IpDns());
        OkHttpClient mHttpClient = builder.build();
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("account", RxSPTool.getString(context, "userName"));
        Request request = new Request.Builder()
                .post(requestBody.build())
                .url(baseUrl + "/api/zfMobile/unbindIMEI")
                .build();
        // enqueue returns at once, and both callbacks run later on an OkHttp worker thread, not on
        // the UI thread.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leads to the same route as a completed call, so the app leaves
                // the session even if the server never heard the request.
                if (action == 2) {
                    RxActivityTool.exitApp(context);
                } else {
                    String visitorUrl = RxSPTool.getString(context, "visitorUrl");
                    // A null or empty visitor URL means visitor mode is not available, so the user
                    // goes to login; with any stored value, for example a non-empty URL, the
                    // visitor screen opens.
                    if (visitorUrl == null || visitorUrl.isEmpty()) {
                        RxActivityTool.skipActivityAndFinishAll(context, LoginActivity.class);
                    } else {
                        // 跳转到访客模式界面
                        RxActivityTool.skipActivityAndFinishAll(context, VisitorActivity.class);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response status and body are not read, so an HTTP error code takes the same
                // route as success.
                if (action == 2) {
                    RxActivityTool.exitApp(context);
                } else {
                    String visitorUrl = RxSPTool.getString(context, "visitorUrl");
                    if (visitorUrl == null || visitorUrl.isEmpty()) {
                        RxActivityTool.skipActivityAndFinishAll(context, LoginActivity.class);
                    } else {
                        // 跳转到访客模式界面
                        RxActivityTool.skipActivityAndFinishAll(context, VisitorActivity.class);
                    }
                }
            }
        });
    }
}
