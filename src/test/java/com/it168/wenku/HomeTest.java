/*
 * Checks the home feed: which rows appear and in what order, paging to the last short page, asking
 * again after a failed page, the empty view when the server can't be reached, and opening a
 * corpus. `feed()` launches the activity and stores it in `home`, so `ReadingTest` can start from
 * the same feed and check which screen it opened.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.it168.wenku.entity.HomeSection;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.CorpusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

public class HomeTest extends AppTestCase {

    /**
     * Set by each `feed()` call and by the empty-view test; it is the activity that `next` reads
     * started intents from.
     */
    static MainActivity home;

    /** Launches the app and waits for the feed: header, 2 sections, 3 corpora, 10 documents. */
    static RecyclerView feed() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitForItems(list, 15);
        return list;
    }

    /**
     * `find` searches the row's view tree for the text, and the message names the position that
     * failed.
     */
    static void shows(RecyclerView list, int position, String text) {
        assertNotNull(text + " at " + position, find(item(list, position), text));
    }

    @Test
    public void feedShowsSectionsAndRecommendationsAndPagesToTheEnd() throws InterruptedException {
        RecyclerView list = feed();
        // `dataSize` counts 15 items without the header: 2 section titles, 3 corpora and 10
        // documents, so data index = adapter position − 1.
        assertEquals(15, dataSize(list));
        View header = item(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_header_home_tj1).getVisibility());
        String[] titles = {((TextView) header.findViewById(R.id.tv_header_home_tj1)).getText().toString(),
                ((TextView) header.findViewById(R.id.tv_header_home_tj2)).getText().toString(),
                ((TextView) header.findViewById(R.id.tv_header_home_tj3)).getText().toString()};
        shows(list, 1, "热门文集推荐");
        shows(list, 2, "Java技术文集");
        shows(list, 3, "后端开发文集");
        shows(list, 4, "演示文稿精选");
        shows(list, 5, "热门文档推荐");
        shows(list, 6, "Java编程入门教程");
        // Binding the last row of the first page triggers load-more. The next page holds only 4
        // documents, which ends paging with a toast and 19 items.
        shows(list, 15, "销售数据汇总");
        waitForToast("没有更多数据了");
        assertEquals(19, dataSize(list));
        shows(list, 19, "财务预算表");
        // the short page ended load-more: showing the last row again asks for nothing
        Thread.sleep(500);
        idle(500);
        // Only the single end-of-data toast may have been shown, so no further page request
        // followed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(19, dataSize(list));
        // the hot list is the seed's order; the server picks three from the day of the year
        int day = LocalDate.now().getDayOfYear();
        for (int i = 0; i < 3; i++) {
            // Documents sit at data indices 5 to 18, which is 14 in all, hence the modulo. For
            // example, day 100 and i = 0 give 5 + 100 % 14 = 7, the third document.
            HomeSection doc = (HomeSection) data(list).get(5 + (day + i) % 14);
            assertEquals(doc.document.getDocName(), titles[i]);
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecyclerView list = feed();
        StubServer.stop();
        // With the server down, binding position 15 fires a load-more that fails; the sleep and
        // idle let that failure finish before the server comes back.
        item(list, 15);
        Thread.sleep(300);
        idle(100);
        StubServer.start();
        // the end of the list is shown again
        list.getAdapter().notifyDataSetChanged();
        waitForToast("没有更多数据了");
        assertEquals(19, dataSize(list));
        shows(list, 19, "财务预算表");
    }

    @Test
    public void unreachableServerShowsTheEmptyView() {
        StubServer.stop();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // No item is ever added; the list only shows its empty text.
        waitFor("empty view", () -> find(list, "暂无数据") != null);
        assertEquals(0, dataSize(list));
    }

    @Test
    public void corpusListsItsDocuments() {
        // Position 2 is the first corpus.
        item(feed(), 2).performClick();
        CorpusActivity corpus = next(home, CorpusActivity.class);
        RecyclerView list = corpus.findViewById(R.id.recyclerView);
        waitForItems(list, 3);
        // Extra idle time after the first three rows checks that no further page is appended to a
        // corpus that has only three documents.
        idle(500);
        assertEquals(3, dataSize(list));
        assertNotNull(find(corpus.findViewById(R.id.topBar), "Java技术文集"));
        shows(list, 0, "Java编程入门教程");
        shows(list, 1, "Android开发实战笔记");
        shows(list, 2, "Java并发编程详解");
    }
}
