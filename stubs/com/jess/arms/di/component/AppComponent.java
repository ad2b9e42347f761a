// Stand-in for MVPArms (com.jess.arms): what the Application hands to every screen.
package com.jess.arms.di.component;

import android.app.Application;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public interface AppComponent {

    Application application();

    OkHttpClient okHttpClient();

    /** Retrofit on the config server. */
    Retrofit retrofit();
}
