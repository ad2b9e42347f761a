/*
 * Exercises the edge cases of the first-run screens against the local test server: paged city
 * loading, pull-to-refresh, local city search, the located-city header, failed requests,
 * server-side school search, and where the launcher and splash screen lead. Most tests start from
 * cities(), which waits for the first page of ten cities; search() presses the keyboard's search
 * action. Tests that need a request to fail swap RxJava's io scheduler for a TestScheduler, whose
 * work runs only when its clock is advanced. The request then never completes and the presenter's
 * failure callback is called by hand. RxJavaPlugins.reset() in finally restores the scheduler.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static com.belsario.newgsgt.mvp.ui.activity.FirstRunTest.adapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.location.AMapLocationClient;
import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** The rules and error paths of the first run: paging, search, location, failures and where the splash leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunRulesTest {

    /**
     * Starts the server and the launcher screen and waits up to five seconds for the first city
     * page. The waitFor result is not asserted, so a slow first page shows up in the calling
     * test's own checks.
     */
    private static Activity cities() {
        AppRunner.startServer();
        Activity cities = AppRunner.launchLauncher();
        AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 10, 5000);
        return cities;
    }

    /**
     * Sets the query, then sends IME_ACTION_SEARCH through onEditorAction, the path that invokes
     * the field's editor-action listener, as the keyboard's search key does.
     */
    private static void search(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void cityPagesLoadUntilTotalAndPullToRefreshStartsAgain() {
        Activity cities = cities();
        RecyclerView list = cities.findViewById(R.id.rv);
        SmartRefreshLayout refresh = cities.findViewById(R.id.choose_school_refresh);
        // Each scroll to the bottom asks for the next page. With pages of ten and 23 cities in
        // all, the count goes 10 to 20 to 23, and the third scroll leaves it at 23. Waiting for
        // RefreshState.None as well keeps a scroll from starting while the previous load is still
        // running.
        for (int held : new int[] {20, 23, 23}) {
            list.scrollBy(0, 100000);
            assertTrue(AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == held
                    && refresh.getState() == RefreshState.None, 5000));
        }
        // Index 22 is the last of the 23 entries, which come from the final three-city page.
        assertEquals("银川", adapter(cities, R.id.rv).getData().get(22));

        list.scrollToPosition(0);
        // Gives the scroll back to the top time to finish before the pull starts.
        AppRunner.settle(100);
        long t = SystemClock.uptimeMillis();
        // A drag at x=100 from y=50 down to y=450, all with one time stamp, pulls the header 400
        // pixels before release, far enough for a refresh to start.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Refreshing replaces the list with page one again, so the count drops from 23 back to 10.
        assertTrue(AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 10, 5000));
        list.scrollBy(0, 100000);
        assertTrue(AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 20, 5000));
        // Index 10 is the first city of page two, so paging restarted from page one after the
        // refresh.
        assertEquals("广州", adapter(cities, R.id.rv).getData().get(10));
    }

    @Test
    public void citySearchFiltersLoadedCitiesAndClearIconBringsAllBack() {
        Activity cities = cities();
        View clear = cities.findViewById(R.id.iv_delete_search);
        // The clear icon stays hidden while the field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        search(cities, "州");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // filtered at once on the UI thread, which shows the lists and appends to them
        assertEquals(Arrays.asList("兰州", "杭州"), adapter(cities, R.id.rv).getData());

        // Clearing hides the icon and restores all ten loaded cities without waiting.
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(10, adapter(cities, R.id.rv).getData().size());

        search(cities, "州");
        AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 2, 3000);
        // The row is found by its text among the filtered results, and that city name travels on
        // as the choosedCityId extra.
        AppRunner.clickRow(cities.findViewById(R.id.rv), "杭州");
        assertEquals("杭州", shadowOf(cities).getNextStartedActivity().getStringExtra("choosedCityId"));
    }

    @Test
    public void failedLoadMoreEndsAndItsPageLoadsNextTime() {
        Activity cities = cities();
        RecyclerView list = cities.findViewById(R.id.rv);
        SmartRefreshLayout refresh = cities.findViewById(R.id.choose_school_refresh);
        // The stand-in server cannot be made to fail: the request is held back and the presenter's failure answer given.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        try {
            list.scrollBy(0, 100000);
            assertEquals(RefreshState.Loading, refresh.getState());
            ((ChooseCityActivity) cities).showCityMessage("连接失败，请检查网络");
            // The failure callback alone takes the layout from Loading back to None.
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            // Restored in finally so the held io scheduler does not reach the rest of this test or
            // later tests.
            RxJavaPlugins.reset();
        }
        // Leaves the bottom and comes back to it, so the list reaches its end again and asks for
        // more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertTrue(AppRunner.waitFor(() -> adapter(cities, R.id.rv).getData().size() == 20, 5000));
        // Twenty items with 广州 at index 10 show that page two, the page whose load failed, was
        // requested again rather than skipped.
        assertEquals("广州", adapter(cities, R.id.rv).getData().get(10));
    }

    @Test
    public void citySearchMatchingNoneShowsTheEmptyView() {
        Activity cities = cities();
        search(cities, "拉萨");
        assertTrue(adapter(cities, R.id.rv).getData().isEmpty());
        // Lets the empty view be laid out before the visible texts are read.
        AppRunner.settle(100);
        String texts = AppRunner.texts(cities);
        // The empty text shows and 天津, a city from page one, is no longer on screen; texts is the
        // failure message so a failure shows the screen.
        assertTrue(texts, texts.contains("暂无数据") && !texts.contains("天津"));

        cities.findViewById(R.id.iv_delete_search).performClick();
        assertEquals(10, adapter(cities, R.id.rv).getData().size());
    }

    @Test
    public void locatedCityShowsInHeaderAndOpensItsSchools() throws Exception {
        ChooseCityActivity cities = (ChooseCityActivity) cities();
        // the lookup needs the location permission: it is asked for, and once granted the lookup tries again
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(cities).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The wait comes before the geocoder is read from locationClient, which the retried lookup
        // uses.
        AppRunner.settle(3000);
        // AMapLocationClient keeps its Geocoder in a private field, read by reflection so its
        // shadow can be told which address to return.
        Field geocoder = AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京");
        ((ShadowGeocoder) Shadow.extract((Geocoder) geocoder.get(cities.locationClient))).setFromLocation(Collections.singletonList(address));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // A network fix at 39.9, 116.4; the shadow geocoder answers it with the locality 北京 set
        // above.
        shadowOf(cities.getSystemService(LocationManager.class)).simulateLocation(here);

        // The header shows the located city under the 当前位置 label.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(cities).contains("当前位置\n北京\n"), 3000));
        // Clicking the header's city opens that city's school list, as a row tap does.
        cities.findViewById(R.id.tv_item_city_name).performClick();
        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京", next.getStringExtra("choosedCityId"));
    }

    @Test
    public void failedRequestsEndTheRefreshAndShowTheEmptyView() {
        // The stand-in server cannot be made to fail these lists: the requests are held back and the
        // presenters' failure answers are given directly.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        try {
            // With io held, setup starts the first refresh and leaves the layout Refreshing until
            // a callback arrives.
            ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
            SmartRefreshLayout refresh = cities.findViewById(R.id.choose_school_refresh);
            assertEquals(RefreshState.Refreshing, refresh.getState());
            cities.showCityMessage("连接失败，请检查网络");
            assertEquals(RefreshState.None, refresh.getState());
            // Idling the main looper runs the posted work, after which the empty view's text is on
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppRunner.texts(cities).contains("暂无数据"));

            ChooseSchoolActivity schools = Robolectric.buildActivity(ChooseSchoolActivity.class,
                    new Intent().putExtra("choosedCityId", "北京")).setup().get();
            SmartRefreshLayout schoolRefresh = schools.findViewById(R.id.choose_school_refresh);
            assertEquals(RefreshState.Refreshing, schoolRefresh.getState());
            schools.showSchoolsMessage("连接失败，请检查网络");
            assertEquals(RefreshState.None, schoolRefresh.getState());
            shadowOf(Looper.getMainLooper()).idle();
            // The school screen also shows the message as a toast; the city screen's toast is not
            // checked.
            assertEquals("连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
            assertTrue(AppRunner.texts(schools).contains("暂无数据"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void schoolSearchAsksTheServerAndClearIconBringsTheCitysSchoolsBack() {
        AppRunner.startServer();
        Activity schools = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseSchoolActivity.class)
                .putExtra("choosedCityId", "北京"));
        AppRunner.waitFor(() -> adapter(schools, R.id.recycler_view).getData().size() == 2, 5000);
        ((EditText) schools.findViewById(R.id.et_search)).setText("x");
        schools.findViewById(R.id.iv_delete_search).performClick();
        assertEquals(View.GONE, schools.findViewById(R.id.iv_delete_search).getVisibility());
        assertEquals(2, adapter(schools, R.id.recycler_view).getData().size());

        search(schools, "上海");
        // The query goes to the server, which returns 上海示范大学 though the list was for 北京, so the
        // result is not a filter of the two loaded schools.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(schools).contains("上海示范大学\n"), 5000));
        search(schools, "无此学校");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(schools).contains("暂无数据"), 5000));
        schools.findViewById(R.id.iv_delete_search).performClick();
        // Clearing asks for the city's schools again, so the two are waited for.
        assertTrue(AppRunner.waitFor(() -> adapter(schools, R.id.recycler_view).getData().size() == 2, 5000));

        schools.findViewById(R.id.iv_back).performClick();
        assertTrue(schools.isFinishing());
    }

    @Test
    public void chosenSchoolSkipsTheListAndSplashOpensHomeOnceSignedIn() {
        Activity home = AppRunner.signIn(AppRunner.chooseSchool("上海", "上海示范大学"), "student", "123456");
        assertTrue(home instanceof HomeActivity);

        Activity cities = AppRunner.launchLauncher();
        // With a school chosen and the user signed in, the launcher finishes at once and forwards
        // to the splash.
        assertTrue(cities.isFinishing());
        Activity splash = AppRunner.follow(cities);
        assertTrue(splash instanceof SplashActivity);
        // Four seconds in all, as in the plain splash test, after which a signed-in user reaches
        // HomeActivity instead of login.
        AppRunner.settle(4000);
        assertTrue(AppRunner.follow(splash) instanceof HomeActivity);

        Activity chooser = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)
                .putExtra("chooseFromWhere", "setting"));
        // Opened with chooseFromWhere=setting, the city list stays open although a school is
        // already chosen.
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void backDuringTheSplashFadeOpensNothing() {
        // frames follow the clock, as on a device, so the two-second fade is still running when back is pressed
        ShadowChoreographer.setPaused(true);
        Activity splash = AppRunner.openSplash("上海", "上海示范大学");
        // 1.5 s falls inside the two-second fade, while the picture layer is showing.
        AppRunner.settle(1500);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_pic).getVisibility());
        splash.onBackPressed();
        // The splash is destroyed after back. The 2.5 s that follow take the clock to four
        // seconds, when a splash left alone goes on to the next screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(splash);
        AppRunner.settle(2500);
        // follow gives null: nothing was started after the back press.
        assertNull(AppRunner.follow(splash));
    }

    @Test
    public void failedSchoolLoadGoesOnWithTheSavedSchool() {
        AppRunner.chooseSchool("上海", "上海示范大学");
        // A saved school that the server no longer knows: no screen can choose one.
        Activity splash = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("chooseSchoolId", "99999"));
        // The saved name is still shown when the unknown id cannot be loaded.
        AppRunner.settle(1500);
        assertTrue(AppRunner.texts(splash).contains("上海示范大学\n"));
        AppRunner.settle(2500);
        // After the full four seconds the flow still continues to login.
        assertTrue(AppRunner.follow(splash) instanceof LoginActivity);
    }
}
