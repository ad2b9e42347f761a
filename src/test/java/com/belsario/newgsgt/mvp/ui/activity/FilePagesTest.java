/*
 * Checks three file-related screens: a download started from a portal web page, a download that
 * fails, and cancelling the collection dialog. In the first, the file screen shows the file's name
 * and size, fills its progress bar and then hands the file to a viewer. In the second, the failure
 * message appears. In the third, the dialog finishes with no result.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.belsario.newgsgt.AppRunner;
import com.belsario.newgsgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilePagesTest {

    @Test
    public void pageDownloadShowsTheFileDownloadsAndOpensIt() {
        AppRunner.startServer();
        CommonWebActivity web = CommonWebTest.open(CommonWebTest.PORTAL + "files", "web_tile", "文件");
        // Fires the page's download listener as the web view would for a link. The 8192-byte
        // content length is what the file screen shows as 8.19 kB, that is 8192 / 1000 rounded to
        // two decimals.
        shadowOf(CommonWebTest.page(web)).getDownloadListener().onDownloadStart("http://localhost:18080/download/report.pdf",
                "", "attachment; filename=\"report.pdf\"", "application/pdf", 8192);
        Activity file = AppRunner.follow(web);
        assertTrue(AppRunner.texts(file).contains("report.pdf\n8.19 kB\n"));
        ProgressBar bar = file.findViewById(R.id.progress_download);
        // Progress reaching 100 within three seconds marks the download as finished before the
        // viewer intent is read.
        assertTrue(AppRunner.waitFor(() -> bar.getProgress() == 100, 3000));
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/report.pdf"));
    }

    @Test
    public void failedDownloadSaysSo() {
        AppRunner.startServer();
        Activity file = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), TbsFileOpenActivity.class)
                .putExtra("fileUrl", "http://localhost:18080/nothing/lost.doc").putExtra("fileName", "lost.doc"));
        // The failure is shown both as a toast and as text on the screen, so both are checked.
        assertTrue(AppRunner.waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(AppRunner.texts(file).contains("文件下载失败"));
    }

    @Test
    public void cancelledCollectionReturnsNothing() {
        Activity dialog = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), DialogWebActivity.class)
                .putExtra("collectionTitle", "新闻").putExtra("collectionUrl", CommonWebTest.PORTAL + "news"));
        dialog.findViewById(R.id.btn_collection_cancel).performClick();
        assertTrue(dialog.isFinishing());
        // Cancelling leaves no result intent, so the caller gets RESULT_CANCELED with null data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertNull(shadowOf(dialog).getResultIntent());
    }
}
