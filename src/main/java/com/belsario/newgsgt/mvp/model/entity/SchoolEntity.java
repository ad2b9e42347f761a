/*
 * Describes one school's configuration: its identity and city, branding titles and images, portal
 * and authentication addresses, and bottom navigation entries. It is a plain data holder with no
 * checks, so every field keeps whatever value it was given, including null. Implementing
 * Serializable lets a whole instance, nested list included, go through Java serialization, which
 * is how such objects are commonly put into an Android Intent or Bundle.
 */
package com.belsario.newgsgt.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校配置：notAuthUrl 为访客页（没有时为空），domain 为门户地址，mainUrl 为门户首页，
 * loginUrl 为统一认证地址，appKey 为 clientId，navigationList 为首页底部导航
 */
public class SchoolEntity implements Serializable {
    /**
     * id and schoolId are stored separately, and nothing here ties one to the other.
     */
    private String id;
    private String schoolId;
    private String name;
    private String city;
    private String logoUrl;
    private String startPageUrl;
    private String loginTitle;
    private String mainTitle;
    private String notAuthUrl;
    private String forgetPasswordUrl;
    private String domain;
    private String mainUrl;
    /**
     * LoginPresenter.login takes a loginUrl argument and registers it as the "login_url" domain
     * before it requests the token.
     */
    private String loginUrl;
    private String appKey;
    /**
     * As a primitive it reads false until set, including when a parsed reply leaves it out.
     */
    private boolean appNavigation;
    /**
     * Null until set, so check it before iterating. Each element must be Serializable, as
     * NavigationListBean is, or serializing the school fails at runtime.
     */
    private List<NavigationListBean> navigationList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public void setStartPageUrl(String startPageUrl) {
        this.startPageUrl = startPageUrl;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getNotAuthUrl() {
        return notAuthUrl;
    }

    public void setNotAuthUrl(String notAuthUrl) {
        this.notAuthUrl = notAuthUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isAppNavigation() {
        return appNavigation;
    }

    public void setAppNavigation(boolean appNavigation) {
        this.appNavigation = appNavigation;
    }

    public List<NavigationListBean> getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(List<NavigationListBean> navigationList) {
        this.navigationList = navigationList;
    }

    /**
     * One bottom-navigation tab: a display name and the URL it opens. It implements Serializable
     * so that a SchoolEntity holding a list of these can itself be serialized.
     */
    public static class NavigationListBean implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
