/*
 * Robolectric tests of what happens at start. The launcher intent must resolve to MainActivity,
 * which adds three fragments and switches tabs by hiding all but one. Tapping the home tab again
 * must replace the feed list. Back pressed twice within two seconds must finish the activity and
 * call System.exit(0). A download cache row left unfinished must be completed at start, using only
 * its own pages. The shown() helper finds the visible tab by looking for the one fragment that is
 * not hidden.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.dao.CacheDocImageTableDao;
import com.it168.wenku.dao.CacheDocTableDao;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.entity.Document;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.fragment.DocumentFragment;
import com.it168.wenku.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

public class StartTest extends AppTestCase {

    /**
     * Returns the first fragment in the manager's list that is not hidden, or null when every
     * fragment is hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void launcherShowsHomeAndTabsSwitch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.it168.wenku");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // All three tab fragments exist from the start, so a tab switch shows and hides fragments
        // rather than adding them.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.re_tab_doc).performClick();
        idle(100);
        assertTrue(shown(main) instanceof DocumentFragment);
        assertTrue(main.findViewById(R.id.iv_tab_doc).isSelected());
        assertFalse(main.findViewById(R.id.iv_tab_home).isSelected());
    }

    @Test
    public void tappingHomeAgainReloadsTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitForItems(list, 5);
        List<?> before = data(list);
        idle(3000);
        main.findViewById(R.id.re_tab_home).performClick();
        // This is a reference comparison, so only a newly assigned list ends the wait. The size
        // check that follows uses >= because the new feed may be longer than the first five items.
        waitFor("a new feed", () -> data(list) != before);
        assertTrue(dataSize(list) >= 5);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the JVM that runs the tests. This manager turns exit into a
        // SecurityException carrying the status. It allows every other permission check, including
        // the later call that puts the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // The first press only shows the hint toast. The toast is then reset so that the next
            // press's toast can be told apart from this one.
            assertEquals("再按一次退出程序", toast());
            ShadowToast.reset();
            // the activity reads the wall clock, which the looper's clock does not move
            Thread.sleep(2100);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // After 2.1 s the earlier press is out of the two-second window, so this press counts
            // as a first press again and only shows the toast.
            assertEquals("再按一次退出程序", toast());
            assertFalse(main.isFinishing());
            // A press within two seconds of the previous one exits. The test fails if that press
            // returns normally.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException expected) {
            // The status passed to System.exit must be 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests in the same JVM can exit normally even when an
            // assertion above fails.
            System.setSecurityManager(previous);
        }
        // The exception aborted the handler at the exit call, yet the activity is finishing, so
        // the handler must call finish() before System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void unfinishedCacheResumesWithOnlyItsOwnPages() {
        // The JSON keys are capitalised ("Id", "DocName", "DocExtension") to match the field names
        // Gson maps onto Document.
        Document doc = new Gson().fromJson("{\"Id\":5,\"DocName\":\"five\",\"DocExtension\":\"pdf\"}", Document.class);
        CacheDocTableDao.insert(new CacheDocTable(doc));
        // a stale page of this document and the pages of another one, whose cache row id would be 1
        CacheDocImageTableDao.insert(new CacheDocImageTable(5, "old", "old", 0));
        CacheDocImageTableDao.insert(new CacheDocImageTable(1, "a", "a", 0));
        CacheDocImageTableDao.insert(new CacheDocImageTable(1, "b", "b", 1));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Status 1 marks the cache row as fully downloaded. The test waits for the resumed
        // download started when MainActivity is set up.
        waitFor("the download", () -> CacheDocTableDao.selectByDocId(5).getStatus() == 1);
        List<CacheDocImageTable> pages = CacheDocImageTableDao.selectByDocId(5);
        // The page count must equal allNum, so the stale "old" row inserted above for this
        // document must not remain among its pages.
        assertEquals(CacheDocTableDao.selectByDocId(5).getAllNum(), pages.size());
        for (int i = 0; i < pages.size(); i++) {
            // Pages must come back in order, numbered from 0 with no gaps, and each must point to
            // a non-empty local file.
            assertEquals(i, pages.get(i).getIndex());
            assertTrue(new java.io.File(pages.get(i).getImageLocalPath()).length() > 0);
        }
        // The other document's two pages must be left untouched by the resume.
        assertEquals(2, CacheDocImageTableDao.selectByDocId(1).size());
    }
}
