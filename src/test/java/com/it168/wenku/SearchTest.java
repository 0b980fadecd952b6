/*
 * Drives SearchActivity under Robolectric from two entry points: the header of MainActivity and
 * the header of a TypeDetailActivity opened on one category. The first test checks which names a
 * key matches, that tapping a result starts DocumentDetailActivity with that document's id, that a
 * blank key pages through every document, that clearing the field empties the list and that cancel
 * finishes the screen. The second test checks that a search started from a category returns only
 * that category's documents. The static names() helper is also used by TypeTest.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.it168.wenku.entity.Document;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.DocumentDetailActivity;
import com.it168.wenku.ui.activity.SearchActivity;
import com.it168.wenku.ui.activity.TypeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestCase {

    /**
     * Casts every data item to Document, so it throws ClassCastException on a list whose adapter
     * holds anything else.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object d : data(list)) names.add(((Document) d).getDocName());
        return names;
    }

    /** Types the text and waits for the refresh it starts to finish. */
    static void type(SearchActivity search, String text) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        List<?> before = data(list);
        ((EditText) search.findViewById(R.id.et_search_text)).setText(text);
        // The wait compares references. It ends only when data(list) returns a different list
        // object, not when the same list gains or loses items.
        waitFor("results for " + text, () -> data(list) != before);
        idle(2000);
    }

    @Test
    public void headerSearchFindsNamesPageByPageClearsAndCancels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForItems(main.findViewById(R.id.recyclerView), 5);
        main.findViewById(R.id.rl_header_home_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        type(search, "Java");
        assertEquals(Arrays.asList("Java编程入门教程", "Java并发编程详解"), names(list));
        // Checks the rendered row as well as the data: the title bound into row 1 must match the
        // second name.
        assertEquals("Java并发编程详解", ((TextView) item(list, 1).findViewById(R.id.tv_item_doc_name)).getText().toString());
        item(list, 1).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The document id travels as the String extra "docId" ("12"), not as an int.
        assertEquals("12", opened.getStringExtra("docId"));
        // a blank key matches every name: 14 documents, 10 a page
        type(search, " ");
        // Only the first page is loaded at first: 10 of the 14 matches.
        assertEquals(10, dataSize(list));
        // Reaching row 9, the last of the ten, lets the adapter ask for the next page, since it
        // requests more when the row at mData.size() - 1 is bound. The list then grows to 10 + 4 =
        // 14.
        item(list, 9);
        waitForItems(list, 14);
        // Index 13 is the last of the 14 documents.
        assertEquals("财务预算表", names(list).get(13));
        ((EditText) search.findViewById(R.id.et_search_text)).setText("");
        // Asserted with no wait, so clearing the field must empty the list at once rather than
        // through a later refresh.
        assertEquals(0, dataSize(list));
        search.findViewById(R.id.view_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchFromACategoryStaysInside() {
        // The category screen takes its title as a String and its category id as an int (22),
        // unlike the String docId used for documents.
        Intent intent = new Intent().putExtra("title", "数据表格").putExtra("id", 22);
        TypeDetailActivity type = Robolectric.buildActivity(TypeDetailActivity.class, intent).setup().get();
        waitForItems(type.findViewById(R.id.recyclerView), 3);
        type.findViewById(R.id.rl_header_home_search).performClick();
        SearchActivity search = next(type, SearchActivity.class);
        type(search, "数据");
        // the whole site would also find MySQL数据库优化指南
        assertEquals(Arrays.asList("销售数据汇总"), names(search.findViewById(R.id.recyclerView)));
    }
}
