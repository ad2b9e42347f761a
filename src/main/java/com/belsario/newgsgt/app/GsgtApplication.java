/*
 * Sets up the app-wide networking once at process start and exposes it as the AppComponent that
 * each screen component reads. onCreate builds one OkHttpClient and one Retrofit for the config
 * server and stores both in Component. Only then does it start push registration, so
 * getAppComponent is ready before any screen asks for it. The push callback writes the device id
 * into shared preferences, where other code reads it later.
 */
package com.belsario.newgsgt.app;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushServiceFactory;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.IpDns;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: builds the AppComponent (Retrofit on okhttp for the config server, whose
 * address is the config_server_url setting) that every screen receives, and registers with the
 * push service, whose device id the login screen binds under "alipush".
 */
public class GsgtApplication extends Application implements App {
    /**
     * Set once in onCreate and never replaced; the models reuse the Retrofit held inside it.
     */
    private Component appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // RetrofitUrlManager.with adds its interceptor to the builder, so calls carrying a
        // Domain-Name header can reach another host through this same client; host names are
        // resolved by IpDns.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .dns(new IpDns())
                .build();
        // Retrofit requires the base URL to end with a slash, otherwise build throws at startup;
        // the relative paths in ConfigService are resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.config_server_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        appComponent = new Component(this, client, retrofit);
        initPush();
    }

    private void initPush() {
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Runs only on successful registration, so a failed one leaves any earlier stored
                // id in place.
                RxSPTool.putString(GsgtApplication.this, "alipush", pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure is only logged, and startup continues without a device id.
                Log.e("push", "register failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Plain holder that returns the same three objects on every call, so all screens share one
     * client and one Retrofit.
     */
    private static final class Component implements AppComponent {
        private final Application application;
        private final OkHttpClient client;
        private final Retrofit retrofit;

        Component(Application application, OkHttpClient client, Retrofit retrofit) {
            this.application = application;
            this.client = client;
            this.retrofit = retrofit;
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public OkHttpClient okHttpClient() {
            return client;
        }

        @Override
        public Retrofit retrofit() {
            return retrofit;
        }
    }
}
