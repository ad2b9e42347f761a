// Stand-in for ImmersionBar (com.gyf.immersionbar): status-bar colour, dark status-bar icons and fitsSystemWindows,
// applied to the activity's real window by init(). Short names (c, a, b, i, o, m) forward to the plain ones.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
  private final Activity activity;
  private Integer statusBarColor;
  private boolean darkFont;
  private float darkAlpha;
  private boolean fits;

  protected ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public static ImmersionBar c(Activity activity) {
    return with(activity);
  }

  public ImmersionBar statusBarColor(int colorRes) {
    statusBarColor = ContextCompat.getColor(activity, colorRes);
    return this;
  }

  public ImmersionBar a(int colorRes) {
    return statusBarColor(colorRes);
  }

  public ImmersionBar transparentStatusBar() {
    statusBarColor = Color.TRANSPARENT;
    return this;
  }

  public ImmersionBar o() {
    return transparentStatusBar();
  }

  /** Drops every setting made so far. */
  public ImmersionBar reset() {
    statusBarColor = null;
    darkFont = false;
    fits = false;
    return this;
  }

  public ImmersionBar m() {
    return reset();
  }

  /** alpha: how far the colour is darkened where the system cannot draw dark icons (before API 23). */
  public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
    darkFont = dark;
    darkAlpha = alpha;
    return this;
  }

  public ImmersionBar b(boolean dark, float alpha) {
    return statusBarDarkFont(dark, alpha);
  }

  public ImmersionBar fitsSystemWindows(boolean fits) {
    this.fits = fits;
    return this;
  }

  public ImmersionBar a(boolean fits) {
    return fitsSystemWindows(fits);
  }

  public void init() {
    Window window = activity.getWindow();
    if (statusBarColor != null && Build.VERSION.SDK_INT >= 21) {
      int color = statusBarColor;
      if (darkFont && Build.VERSION.SDK_INT < 23) color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
    if (Build.VERSION.SDK_INT >= 23) {
      View decor = window.getDecorView();
      int flags = decor.getSystemUiVisibility();
      decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    if (fits) fitContent(true);
  }

  public void i() {
    init();
  }

  /** Before setContentView the content is empty, so the layout's root is fitted once the window is attached. */
  private void fitContent(boolean retry) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    View root = content == null ? null : content.getChildAt(0);
    if (root != null) {
      root.setFitsSystemWindows(true);
      ViewCompat.requestApplyInsets(root);
    } else if (retry) {
      activity.getWindow().getDecorView().post(() -> fitContent(false));
    }
  }
}
