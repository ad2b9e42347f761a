// Stand-in for ImmersionBar's other shortened name (com.gyf.immersionbar.h_2): d0 = with, W = statusBarColor,
// Y = statusBarDarkFont, i(boolean) = fitsSystemWindows, A = init.
package com.gyf.immersionbar;

import android.app.Activity;

public class h_2 extends ImmersionBar {
  protected h_2(Activity activity) {
    super(activity);
  }

  public static h_2 d0(Activity activity) {
    return new h_2(activity);
  }

  public ImmersionBar W(int colorRes) {
    return statusBarColor(colorRes);
  }

  public ImmersionBar Y(boolean dark, float alpha) {
    return statusBarDarkFont(dark, alpha);
  }

  public ImmersionBar i(boolean fits) {
    return fitsSystemWindows(fits);
  }

  public void A() {
    init();
  }
}
