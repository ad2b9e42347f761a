package com.belsario.newgsgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsario.newgsgt.mvp.ui.activity.ChooseCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server up, the launcher activity launched, each screen's
 * texts printed and a screenshot saved under target/screens, and every screen that the app opens
 * by itself followed in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherListsFirstPageOfCities() throws Exception {
        AppRunner.startServer();
        Activity screen = AppRunner.launchLauncher();
        assertTrue(screen instanceof ChooseCityActivity);
        RecyclerView list = screen.findViewById(R.id.rv);
        assertTrue(AppRunner.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10, 5000));
        assertEquals("北京", ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0));

        for (int i = 1; screen != null && i <= 10; i++) {
            AppRunner.settle(500);
            String name = i + "-" + screen.getClass().getSimpleName();
            System.out.println("== " + name + "\n" + AppRunner.texts(screen));
            System.out.println("screenshot: " + AppRunner.screenshot(screen, name));
            screen = AppRunner.follow(screen);
        }
    }
}
