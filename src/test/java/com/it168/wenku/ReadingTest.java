/*
 * Checks the reading screen: the page count, the page images, the up and down buttons, the error
 * alert when the server can't be reached, and sharing. A document is opened from the home feed,
 * from the header recommendation, or directly through `open`. The counter reads "current/total"
 * and stays empty until the pages have loaded.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.ui.activity.DocumentDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class ReadingTest extends AppTestCase {

    static String counter(DocumentDetailActivity d) {
        return ((TextView) d.findViewById(R.id.tv_doc_detail_num)).getText().toString();
    }

    /** The image requests of the pager's page views (Fresco names the uri in its controller). */
    static String pages(ViewPager pager) {
        StringBuilder uris = new StringBuilder();
        // Only the pages the pager has as children are seen, so a page's uri shows up once the
        // pager has built that page's view.
        for (int i = 0; i < pager.getChildCount(); i++) uris.append(((SimpleDraweeView) pager.getChildAt(i)).getController());
        return uris.toString();
    }

    static void press(DocumentDetailActivity d, int id, int times) {
        for (int i = 0; i < times; i++) d.findViewById(id).performClick();
        // One idle after all the clicks lets the page changes and redraws finish together.
        idle(1000);
    }

    static DocumentDetailActivity open(String id, String name) {
        // `docUrl` is built the same way as the share link checked below.
        Intent intent = new Intent().putExtra("docId", id).putExtra("docName", name)
                .putExtra("docUrl", Urls.SERVER + "doc/view?docId=" + id);
        return start(DocumentDetailActivity.class, intent);
    }

    @Test
    public void documentOnHomeOpensItsPagesWithCounterAndButtons() {
        item(HomeTest.feed(), 6).performClick();
        DocumentDetailActivity d = next(HomeTest.home, DocumentDetailActivity.class);
        // Document 1 has five pages, and the loading dialog is gone once the counter is set.
        waitFor("pages", () -> "1/5".equals(counter(d)));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(d.findViewById(R.id.topBar), "Java编程入门教程") != null);
        ViewPager pager = d.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(pages(pager).contains("uri=" + Urls.SERVER + "doc/page?docId=1&page=1,"));
        press(d, R.id.iv_doc_detail_down, 4);
        assertEquals("5/5", counter(d));
        assertTrue(pages(pager).contains("uri=" + Urls.SERVER + "doc/page?docId=1&page=5,"));
        // Pressing down on the last page keeps the pager at index 4 and the counter at "5/5".
        press(d, R.id.iv_doc_detail_down, 1);
        assertEquals("5/5", counter(d));
        assertEquals(4, pager.getCurrentItem());
        press(d, R.id.iv_doc_detail_up, 4);
        assertEquals("1/5", counter(d));
        // Pressing up on the first page keeps the pager at index 0.
        press(d, R.id.iv_doc_detail_up, 1);
        assertEquals("1/5", counter(d));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void headerRecommendationOpensReading() {
        RecyclerView list = HomeTest.feed();
        View header = item(list, 0);
        String title = ((TextView) header.findViewById(R.id.tv_header_home_tj2)).getText().toString();
        header.findViewById(R.id.view_header_home_tj2).performClick();
        DocumentDetailActivity d = next(HomeTest.home, DocumentDetailActivity.class);
        waitFor("pages", () -> counter(d).startsWith("1/"));
        assertTrue(find(d.findViewById(R.id.topBar), title) != null);
        int count = ((ViewPager) d.findViewById(R.id.view_pager)).getAdapter().getCount();
        // The page count isn't known in advance, so the counter is checked against the adapter's
        // count.
        assertTrue(count > 0 && counter(d).equals("1/" + count));
    }

    @Test
    public void unreachableServerTurnsLoadingIntoErrorAlert() {
        StubServer.stop();
        DocumentDetailActivity d = open("1", "Java编程入门教程");
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("error alert", () -> dialog.findViewById(R.id.loading_alert).getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
        // On failure the dialog stays open, hides its spinner and shows the server-connection
        // error in its alert; the counter stays empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_view).getVisibility());
        assertEquals(d.getString(R.string.error_server_con),
                ((TextView) dialog.findViewById(R.id.loading_alert_msg)).getText().toString());
        assertEquals("", counter(d));
    }

    @Test
    public void shareIconOpensTheShareChooserWithTheLink() {
        DocumentDetailActivity d = open("4", "年度工作总结报告");
        // Document 4 has three pages.
        waitFor("pages", () -> "1/3".equals(counter(d)));
        d.findViewById(R.id.tv_top_right).performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and its text carries the document name and the view
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("年度工作总结报告") && text.contains(Urls.SERVER + "doc/view?docId=4"));
        // The success toast appears as soon as the chooser starts.
        assertEquals("分享成功", toast());
    }
}
