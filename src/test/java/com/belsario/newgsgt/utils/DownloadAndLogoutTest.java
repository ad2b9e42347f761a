/*
 * Runs the two download services against the local server and checks four results: the file
 * written, the notification text, the toast, and any UpdateEvent posted on the default EventBus.
 * The test also checks DealLogoutUtil's login-tip dialog. download() registers this test object
 * only while a service runs, so onUpdate records the file from any UpdateEvent posted during that
 * run. The two services read the target file name from different extras, which download() chooses
 * by class.
 */
package com.belsario.newgsgt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.mvp.model.entity.UpdateEvent;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivity;
import com.belsario.newgsgt.mvp.ui.activity.SettingActivity;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.service.DownLoadFileService;
import com.vondear.rxtool.RxSPTool;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndLogoutTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless an UpdateEvent arrives while this test is registered.
     */
    private File updated;

    /**
     * EventBus calls this for each UpdateEvent posted while the test is registered.
     */
    @Subscriber
    public void onUpdate(UpdateEvent event) {
        updated = event.getFile();
    }

    /**
     * Runs the service's handleIntent synchronously, then settles posted work and returns the text
     * of notification id. A NullPointerException follows if no notification with that id was
     * posted.
     */
    private String download(Class<? extends DownLoadAppService> service, String url, String file, int id) {
        AppRunner.startServer();
        EventBus.getDefault().register(this);
        Intent intent = new Intent(app, service).putExtra("download_url", "http://localhost:18080/" + url)
                .putExtra(service == DownLoadFileService.class ? "file_name" : "download_file", file).putExtra("download_id", id);
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        AppRunner.settle(100);
        EventBus.getDefault().unregister(this);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id)
                .extras.getString(Notification.EXTRA_TEXT);
    }

    private File downloaded(String name) {
        // This is the app's own external Download folder, where both services write their files.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void servicesFetchIntoNamedFilesUnderTheirNotifications() {
        assertEquals("下载完成", download(DownLoadAppService.class, "download/a.apk", "a.apk.apk", 7));
        // The app-download service posts an UpdateEvent carrying the file it wrote. The server
        // answers with 8192 bytes.
        assertEquals(downloaded("a.apk.apk"), updated);
        assertEquals(8192, updated.length());

        updated = null;
        assertEquals("下载完成", download(DownLoadFileService.class, "download/guide.pdf", "guide.pdf", 11));
        assertEquals(8192, downloaded("guide.pdf").length());
        // The file-download service writes the file but posts no UpdateEvent.
        assertNull(updated);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndPostsNothing() {
        // A path the server does not have gives the failure text, leaves no file, and posts no
        // event.
        assertEquals("下载失败", download(DownLoadAppService.class, "missing.apk", "missing.apk", 10));
        assertFalse(downloaded("missing.apk").exists());
        assertNull(updated);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginTipSignsInAgainOrLeaves() {
        // Nothing in the app shows the tip yet (a sign-in elsewhere would): shown on a signed-in screen.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // "hasLogin" is set after the screen is built so the tip acts on a signed-in state.
        RxSPTool.putBoolean(app, "hasLogin", true);
        DealLogoutUtil.showLoginTip(screen);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安全信息", shadowOf(tip).getTitle().toString());
        // The tip cannot be dismissed by back or an outside tap; only its buttons close it.
        assertFalse(shadowOf(tip).isCancelable());
        // The positive button clears "hasLogin" and starts LoginActivity.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RxSPTool.getBoolean(app, "hasLogin"));

        DealLogoutUtil.showLoginTip(screen);
        // The negative button finishes the current screen and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(100);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
