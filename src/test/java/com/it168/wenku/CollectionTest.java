/*
 * Exercises favourites and the upload list through the real screens. Rows are favourited from the
 * home feed and from a type list, and duplicates are checked through `CollectionTableDao`. The
 * my-favourites screen is then checked for its listing, for which screen each row opens, and for
 * deleting a row by long press. The upload entry must send a logged-out user to login first.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.it168.wenku.dao.CollectionTableDao;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.CorpusActivity;
import com.it168.wenku.ui.activity.DocumentDetailActivity;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.activity.MyCollectionDocActivity;
import com.it168.wenku.ui.activity.MyUploadDocActivity;
import com.it168.wenku.ui.activity.TypeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CollectionTest extends AppTestCase {

    /**
     * Taps a row's add icon, picks the favourite entry in the dialog that opens, and checks the
     * toast; the toast tells a new favourite apart from a duplicate.
     */
    private static void favourite(View row, String toast) {
        row.findViewById(R.id.iv_item_doc_add).performClick();
        tapInDialog("添加到我的收藏");
        assertEquals(toast, toast());
    }

    /**
     * `getNextStartedActivity` takes the intent off Robolectric's queue, so each call checks a
     * different start. The intent is returned so the caller can read its extras.
     */
    private static Intent opened(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Switching tabs and idling lets the document tab's views come up before its buttons are
     * clicked.
     */
    private static void docTab(MainActivity main) {
        main.findViewById(R.id.re_tab_doc).performClick();
        idle(100);
    }

    @Test
    public void favouritesAreStoredOnceListedOpenedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // Feed positions used below: 0 is the header, 1 a section title, 2 to 4 the corpora, 5 the
        // document section title and 6 on the documents.
        waitForItems(feed, 15);
        // after the header and the section title: corpus 1 Java技术文集; document 1 comes after the corpora
        favourite(item(feed, 2), "收藏成功");
        favourite(item(feed, 6), "收藏成功");
        // Favouriting the same document and the same corpus a second time only answers that it is
        // already stored, so the table keeps one row each.
        favourite(item(feed, 6), "已收藏");
        favourite(item(feed, 2), "已收藏");
        // The corpus and the document both have id 1, yet both are stored, so a favourite is told
        // apart by more than its id.
        assertEquals(2, CollectionTableDao.queryAll().size());

        docTab(main);
        main.findViewById(R.id.view_doc_collect).performClick();
        MyCollectionDocActivity mine = next(main, MyCollectionDocActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitForItems(list, 2);
        assertEquals("Java技术文集", TypeTest.text(item(list, 0).findViewById(R.id.tv_item_doc_name)));
        assertEquals("Java编程入门教程", TypeTest.text(item(list, 1).findViewById(R.id.tv_item_doc_name)));
        item(list, 1).performClick();
        // A document row opens the reading screen with its id as a string extra, while a corpus
        // row opens the corpus screen with its id and title.
        assertEquals("1", opened(mine, DocumentDetailActivity.class).getStringExtra("docId"));
        item(list, 0).performClick();
        Intent corpus = opened(mine, CorpusActivity.class);
        assertEquals("1", corpus.getStringExtra("corpusId"));
        assertEquals("Java技术文集", corpus.getStringExtra("corpusTitle"));

        longPress(item(list, 0));
        // A long press must not start a screen; it only opens the delete dialog, which then asks
        // for confirmation.
        assertNull(shadowOf(mine).getNextStartedActivity());
        tapInDialog("删除");
        tapInDialog("确定");
        assertEquals(1, dataSize(list));
        assertEquals(1, CollectionTableDao.queryAll().size());
        // Deleting row 0 removed the corpus, so the one row left in the table is the document with
        // id 1.
        assertEquals(1, CollectionTableDao.queryAll().get(0).getDocId());
    }

    @Test
    public void aDocumentIsFavouritedOnceFromAnyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitForItems(feed, 15);
        favourite(item(feed, 6), "收藏成功");
        // Opens the type list directly, with a title and a numeric id extra, rather than by
        // navigating to it.
        Intent intent = new Intent().putExtra("title", "Java").putExtra("id", 11);
        TypeDetailActivity type = Robolectric.buildActivity(TypeDetailActivity.class, intent).setup().get();
        RecyclerView docs = type.findViewById(R.id.recyclerView);
        waitForItems(docs, 3);
        // Row 1 of this list is the document already favourited from the feed, so it is refused
        // here. Row 2 is new, which leaves two stored favourites in all.
        favourite(item(docs, 1), "已收藏");
        favourite(item(docs, 2), "收藏成功");
        assertEquals(2, CollectionTableDao.queryAll().size());
    }

    @Test
    public void uploadsNeedLoginThenListTheUsersDocuments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        docTab(main);
        main.findViewById(R.id.view_doc_upload).performClick();
        // While logged out, the upload entry opens login instead of the list.
        opened(main, LoginActivity.class);
        login();
        main.findViewById(R.id.view_doc_upload).performClick();
        MyUploadDocActivity uploads = next(main, MyUploadDocActivity.class);
        RecyclerView list = uploads.findViewById(R.id.recyclerView);
        waitForItems(list, 3);
        // The names must come back in the server's order for the demo user.
        assertEquals(Arrays.asList("Java编程入门教程", "Android开发实战笔记", "年度工作总结报告"), SearchTest.names(list));
    }
}
