/*
 * Walks from HomeFragment's top-left button into AllTypeActivity, which shows two linked lists:
 * the top-level categories and the subcategories of the selected one. Selecting 办公文档 must swap the
 * second list's contents and move the selection marker to that row. Tapping a subcategory must
 * open TypeDetailActivity titled with its name and listing its documents. The types() helper reads
 * the adapter data, while text() and marked() read what is drawn in the views.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.it168.wenku.entity.DocType;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.AllTypeActivity;
import com.it168.wenku.ui.activity.TypeDetailActivity;
import com.it168.wenku.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TypeTest extends AppTestCase {

    /**
     * Casts every data item to DocType, so it throws ClassCastException for any other adapter
     * content.
     */
    private static List<String> types(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object t : data(list)) names.add(((DocType) t).getTypeName());
        return names;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * A category row counts as selected when its view_item_tag is VISIBLE. The test checks both
     * rows after each choice, so exactly one of the two compared rows is marked.
     */
    private static boolean marked(RecyclerView names, int position) {
        return item(names, position).findViewById(R.id.view_item_tag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void categoriesFromTheHomeTopBarOpenASubcategorysDocuments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 assumes HomeFragment is the first fragment MainActivity adds.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.tv_top_left).performClick();
        AllTypeActivity all = next(main, AllTypeActivity.class);
        RecyclerView names = all.findViewById(R.id.rv_type_name);
        RecyclerView values = all.findViewById(R.id.rv_type_value);
        waitForItems(values, 3);
        // The test waits only for the subcategory list. By the time that list has three entries,
        // the category names must already be loaded, since they are asserted with no wait.
        assertEquals(Arrays.asList("技术开发", "办公文档", "学习资料"), types(names));
        assertTrue(marked(names, 0));
        assertFalse(marked(names, 1));
        assertEquals(Arrays.asList("Java", "Android", "数据库"), types(values));
        item(names, 1).performClick();
        // Unlike SearchTest's type(), this wait compares contents with equals, so it also passes
        // if the adapter refills the same list object.
        waitFor("办公文档's subcategories", () -> types(values).equals(Arrays.asList("工作报告", "数据表格")));
        assertTrue(marked(names, 1));
        assertFalse(marked(names, 0));
        tap(values, "数据表格");
        TypeDetailActivity detail = next(all, TypeDetailActivity.class);
        assertEquals("数据表格", text(detail.findViewById(R.id.tv_top_title)));
        RecyclerView docs = detail.findViewById(R.id.recyclerView);
        waitForItems(docs, 3);
        // These are the same three documents that SearchTest's category search reaches with id 22.
        assertEquals(Arrays.asList("项目进度统计表", "销售数据汇总", "财务预算表"), SearchTest.names(docs));
        // The search bar, reading 搜索文档, is found inside the view of row 0 of the document list, so
        // it is part of the list rather than a fixed bar above it.
        assertEquals("搜索文档", text(item(docs, 0).findViewById(R.id.rl_header_home_search)));
    }
}
