/*
 * Exercises the document cache through the real screens. It covers adding from the home list and
 * from a corpus list, the gold-cost prompt, refusal when gold is short, the no-charge repeat for a
 * paid document, and the My Cache list's progress labels, opening and deletion. Each test checks
 * the outcome in the greenDAO tables and in the files they point to. Requests and downloads finish
 * asynchronously, so the tests wait on the main looper.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.it168.wenku.dao.CacheDocImageTableDao;
import com.it168.wenku.dao.CacheDocTableDao;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.entity.Document;
import com.it168.wenku.entity.HomeSection;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.CorpusActivity;
import com.it168.wenku.ui.activity.DocumentDetailActivity;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.activity.MyCacheDocActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CacheTest extends AppTestCase {

    /** "+" on the row at this adapter position, then 添加到我的缓存. */
    private static void cache(RecyclerView list, int position) {
        // Takes an adapter position, not a data index, because the row is reached through its view
        // holder.
        item(list, position).findViewById(R.id.iv_item_doc_add).performClick();
        tapInDialog("添加到我的缓存");
    }

    private static void confirmCost(String gold) {
        // The prompt may not be showing yet, so the test waits until the newest dialog is a
        // NormalDialog before reading its message.
        waitFor("the cost dialog", () -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "缓存该文档需要花费" + gold + "金币，是否要继续？"));
        tapInDialog("继续缓存");
    }

    @Test
    public void homeDocumentIsCachedWithEveryPageInAFile() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitForItems(list, 6);
        List<?> data = data(list);
        // Scans for the first section holding document 1, skipping sections that carry no
        // document.
        int row = 0;
        while (((HomeSection) data.get(row)).document == null || ((HomeSection) data.get(row)).document.getId() != 1) row++;
        row++; // the recommendations header
        cache(list, row);
        // While logged out, adding to the cache opens the login page instead of charging. The
        // action menu is still showing, so it is dismissed before the retry.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.getLatestDialog().dismiss();
        login();
        cache(list, row);
        confirmCost("0");
        waitForToast("加入缓存成功");
        // The toast comes before the page downloads end, so the test waits for status 1, the value
        // row() also uses when every page is done.
        waitFor("all pages", () -> CacheDocTableDao.selectByDocId(1).getStatus() == 1);
        CacheDocTable doc = CacheDocTableDao.selectByDocId(1);
        assertEquals("Java编程入门教程", doc.getDocName());
        assertEquals(5, doc.getAllNum());
        assertEquals(5, doc.getDownLoadNum());
        List<CacheDocImageTable> pages = CacheDocImageTableDao.selectByDocId(1);
        assertEquals(5, pages.size());
        for (CacheDocImageTable p : pages) assertTrue(new File(p.getImageLocalPath()).length() > 0);
    }

    @Test
    public void goldIsChargedOnceAndRefusedWhenShort() {
        // login() stores a user with Wealth 0, so the 10-gold document is refused while the 0-gold
        // one is accepted.
        login();
        Intent intent = new Intent().putExtra("corpusId", "1").putExtra("corpusTitle", "Java技术文集");
        RecyclerView list = start(CorpusActivity.class, intent).findViewById(R.id.recyclerView);
        waitForItems(list, 3);
        // Corpus rows have no header, so data index 1 and adapter position 1 are both document 2.
        assertEquals(2, ((Document) data(list).get(1)).getId());
        cache(list, 1);
        confirmCost("10");
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor("金币不足", () -> "金币不足".equals(alert.getTitleText()));
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert.getAlerType());
        // A refused charge must leave no cache row behind.
        assertNull(CacheDocTableDao.selectByDocId(2));

        cache(list, 0);
        confirmCost("0");
        waitForToast("加入缓存成功");
        // Clearing toasts and dialogs lets the next steps show that the repeat raises no cost
        // prompt.
        ShadowToast.reset();
        ShadowDialog.reset();
        cache(list, 0);
        waitFor("加入缓存成功", () -> ShadowToast.showedToast("加入缓存成功"));
        assertTrue(ShadowToast.showedToast("改文档已扣，无需扣除，即将下载"));
        // No NormalDialog among the dialogs shown since the reset means the paid document skipped
        // the cost prompt.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof NormalDialog);
        waitFor("all pages", () -> CacheDocTableDao.selectByDocId(1).getStatus() == 1);
        // Caching the same document twice still leaves a single row.
        assertEquals(1, CacheDocTableDao.queryAll().size());
    }

    /**
     * Builds a cache row from a minimal Document. Status is 1 only when every page is done, so
     * row(2, 4, 1) stays at status 0 and shows 25%.
     */
    private static void row(long id, int all, int done) {
        CacheDocTable t = new CacheDocTable(new Gson().fromJson("{\"Id\":" + id + ",\"DocName\":\"d" + id + "\",\"DocExtension\":\"pdf\"}", Document.class));
        t.setAllNum(all);
        t.setDownLoadNum(done);
        t.setStatus(all == done ? 1 : 0);
        CacheDocTableDao.insert(t);
    }

    @Test
    public void myCacheListsOpensFinishedAndDeletes() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Opens the document tab, whose cache entry must lead to the login page while no one is
        // logged in.
        main.findViewById(R.id.re_tab_doc).performClick();
        main.findViewById(R.id.view_doc_down).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login();
        // stored after the launcher's resume of unfinished downloads
        row(1, 2, 2);
        for (int i = 0; i < 2; i++) {
            // One-byte files give the finished document two readable local page paths.
            File f = new File(main.getFilesDir(), "p" + i);
            Files.write(f.toPath(), new byte[]{1});
            CacheDocImageTableDao.insert(new CacheDocImageTable(1, "u" + i, f.getPath(), i));
        }
        row(2, 4, 1);
        main.findViewById(R.id.view_doc_down).performClick();
        Activity cache = next(main, MyCacheDocActivity.class);
        RecyclerView list = cache.findViewById(R.id.recyclerView);
        waitForItems(list, 2);
        // Document 2, inserted last, is at position 0; 1 of its 4 pages gives 25%.
        assertEquals("正在缓存（25%）", ((TextView) item(list, 0).findViewById(R.id.tv_item_doc_readnum)).getText().toString());
        assertEquals("缓存完成", ((TextView) item(list, 1).findViewById(R.id.tv_item_doc_readnum)).getText().toString());

        item(list, 0).performClick();
        // An unfinished document must not open; only the toast appears.
        assertEquals("等待缓存完成再查看", toast());
        assertNull(shadowOf(cache).getNextStartedActivity());

        item(list, 1).performClick();
        Activity reader = next(cache, DocumentDetailActivity.class);
        idle(100);
        // The reader shows one page per stored image row, so there are two pages and the counter
        // starts at 1/2.
        assertEquals(2, ((ViewPager) reader.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("1/2", ((TextView) reader.findViewById(R.id.tv_doc_detail_num)).getText().toString());

        longPress(item(list, 1));
        // next() above consumed the reader's intent, so this checks that the long press itself
        // started no page.
        assertNull(shadowOf(cache).getNextStartedActivity());
        tapInDialog("删除");
        tapInDialog("确定");
        // Deleting removes the finished document from both the list and the table and leaves the
        // unfinished one in place.
        idle(500);
        assertEquals(1, dataSize(list));
        assertNull(CacheDocTableDao.selectByDocId(1));
        assertNotNull(CacheDocTableDao.selectByDocId(2));
    }
}
