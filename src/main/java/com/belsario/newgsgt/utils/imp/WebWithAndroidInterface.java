package com.belsario.newgsgt.utils.imp;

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
}
