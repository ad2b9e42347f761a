// Stand-in for MVPArms (com.jess.arms): shortened name of AppComponent.
package com.jess.arms.a.a;

import com.jess.arms.di.component.AppComponent;

public interface a extends AppComponent {
}
