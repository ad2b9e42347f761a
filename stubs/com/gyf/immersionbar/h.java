// Stand-in for ImmersionBar's shortened name (com.gyf.immersionbar.h): c(activity) is ImmersionBar.with.
package com.gyf.immersionbar;

import android.app.Activity;

public class h extends ImmersionBar {
  protected h(Activity activity) {
    super(activity);
  }

  public static h c(Activity activity) {
    return new h(activity);
  }
}
