// Stand-in for MVPArms (com.jess.arms): the Application that holds the AppComponent.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {

    /** One object under every name of AppComponent (AppComponent, a, a_2). */
    AppComponent getAppComponent();
}
