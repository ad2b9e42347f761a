/*
 * Lists the methods an implementing class must provide. It adds one static check, isSchoolPage,
 * which compares a link's host with the opened page's host and with three addresses saved in
 * shared preferences.
 */
package com.belsario.newgsgt.utils.imp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.vondear.rxtool.RxSPTool;

/**
 * Description:网页通过 "android" 调用的原生方法
 */
public interface WebWithAndroidInterface {

    void startLocation();

    void startIdScan();

    void GoBack();

    void closeOrigin();

    void closeOriginWithMsg(String msg);

    void addPress(String text, String url, String newUrl);

    void addDesktop(String text, String url, String oldUrl, String androidText, String iosText);

    void changeTitle(String title);

    void openAppOrSmallProgram(String mark, String packageName, String downloadUrl, String filename, String url);

    void jumpToService(int type);

    void setBadge(int count);

    void showQrCode(String qrNumber, String qrColor);

    void gotoLogin();

    void openWeb(String text, String url, String oldUrl, String androidText);

    void openWebWithFlag(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName);

    void openWebWithFlagT(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName);

    void openWebFlagAndRefresh(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName);

    void openWebWithRefresh(String text, String url, String oldUrl, String androidText);

    void openSetting();

    void uploadUserName();

    /**
     * 网页中的链接能否在带 "android" 的网页里打开: 学校自己的页面(打开时的地址所在主机, 或学校的登录、门户、
     * 页面主机)可以, 其他主机的页面交给浏览器
     */
    static boolean isSchoolPage(Context context, String url, String openedUrl) {
        String host = Uri.parse(url).getHost();
        for (String schoolUrl : new String[]{openedUrl, RxSPTool.getString(context, "loginUrl"), RxSPTool.getString(context, "homeBaseUrl"), RxSPTool.getString(context, "otherPageUrl")}) {
            // Null or empty candidates are skipped, so a preference that was never saved matches
            // nothing.
            if (!TextUtils.isEmpty(schoolUrl) && TextUtils.equals(host, Uri.parse(schoolUrl).getHost())) {
                return true;
            }
        }
        return false;
    }
}
