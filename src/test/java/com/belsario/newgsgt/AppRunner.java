package com.belsario.newgsgt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.belsario.newgsgt.web.WebFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app as Android would, on the stand-in server: launches activities from intents, lets
 * requests and the main looper run, follows the screens the app opens, prints and saves them.
 */
public final class AppRunner {
    private static StandInServer server;

    private AppRunner() {
    }

    /** The stand-in server on the app's config_server_url port (18080), started once. */
    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = StandInServer.start(18080);
            } catch (RuntimeException e) {
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
            }
        }
    }

    public static <T extends Activity> T launch(Intent intent) {
        // Each test is a new app: FileProvider keeps each authority's folders in a static cache, which would
        // still hold an earlier test's folders,
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // so does RxTool's fast-click guard keep the last click of an earlier test, whose clock started like this one's
        ReflectionHelpers.setStaticField(com.vondear.rxtool.RxTool.class, "last", -1L);
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) classOf(intent);
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle(300);
        return activity;
    }

    public static Activity launchLauncher() {
        // a device's ANDROID_ID, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a7e21b04d68");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return launch(main);
    }

    /** The next activity of the app that it started (system screens such as permission requests passed over), launched; null when none. */
    public static Activity follow(Activity from) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(from).getNextStartedActivity();
            }
        } while (next != null && next.getComponent() == null);
        return next == null ? null : launch(next);
    }

    /** Moves the main looper's clock on by about ms, giving background requests time to answer. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static boolean waitFor(BooleanSupplier condition, long maxMs) {
        for (long t = 0; t < maxMs; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            settle(50);
        }
        return condition.getAsBoolean();
    }

    /** Clicks the list row that shows the text, as a finger would. */
    public static void clickRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder rowTexts = new StringBuilder();
            collect(list.getChildAt(i), rowTexts);
            if (rowTexts.toString().contains(text + "\n")) {
                list.getChildAt(i).performClick();
                settle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** From the launcher, as a new user: the city, then the school, confirmed; returns the screen after the splash. */
    public static Activity chooseSchool(String city, String school) {
        Activity splash = openSplash(city, school);
        settle(4000);
        return follow(splash);
    }

    /** From the launcher, as a new user: the city, then the school, confirmed; returns the splash screen. */
    public static Activity openSplash(String city, String school) {
        startServer();
        Activity cities = launchLauncher();
        waitFor(() -> texts(cities).contains(city), 5000);
        clickRow(cities.findViewById(R.id.rv), city);
        Activity schools = follow(cities);
        waitFor(() -> texts(schools).contains(school), 5000);
        clickRow(schools.findViewById(R.id.recycler_view), school);
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        return follow(schools);
    }

    /** Signs in on the login screen with the account; returns the screen it opens (home). */
    public static Activity signIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_please_input_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_please_input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing(), 5000);
        return follow(login);
    }

    /** Home's web tab at index i. */
    public static WebFragment homeTab(Activity home, int i) {
        return (WebFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + i);
    }

    /** The platform web view of a web tab. */
    public static ShadowWebView web(Fragment tab) {
        ViewGroup x5 = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.web_container)).getChildAt(0);
        return shadowOf((WebView) x5.getChildAt(0));
    }

    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
