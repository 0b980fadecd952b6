/*
 * Hosts the app's three main tabs (home, documents, mine) as fragments that all live in one
 * container. All three are added once in initView and only the active one is shown. onTabClicked
 * maps the tapped tab's view id to an index, swaps fragment visibility with hide/show, and moves
 * the selected icon state and label color. initViewData starts
 * DownloadDocManager.downloadNoFinishDoc when the screen opens. The back key must be pressed twice
 * within 2000 ms to leave the app. onTabClicked relies on the arrays that initView fills.
 */
package com.it168.wenku.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.it168.wenku.R;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.manage.DownloadDocManager;
import com.it168.wenku.ui.fragment.DocumentFragment;
import com.it168.wenku.ui.fragment.HomeFragment;
import com.it168.wenku.ui.fragment.MineFragment;

public class MainActivity extends BaseActivity {
    /**
     * Parallel to fragments: index 0 is home, 1 is documents, 2 is mine, and the same index
     * selects the icon, the label and the fragment.
     */
    private ImageView[] tabImgViews;
    private TextView[] tabTextViews;
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private DocumentFragment documentFragment;
    private MineFragment mineFragment;

    /**
     * index holds the tab picked by the latest click; currentTabIndex holds the tab on screen and
     * starts at 0, matching the home fragment shown first.
     */
    private int index;
    private int currentTabIndex;


    @Override
    protected void initData() {

    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        homeFragment = new HomeFragment();
        documentFragment = new DocumentFragment();
        mineFragment = new MineFragment();
        // The order here must match the index values that onTabClicked assigns to each tab id.
        fragments = new Fragment[]{homeFragment, documentFragment, mineFragment};
        tabImgViews = new ImageView[3];
        tabImgViews[0] = findViewById(R.id.iv_tab_home);
        tabImgViews[1] = findViewById(R.id.iv_tab_doc);
        tabImgViews[2] = findViewById(R.id.iv_tab_mine);
        // Initial highlight mirrors currentTabIndex 0.
        tabImgViews[0].setSelected(true);
        tabTextViews = new TextView[3];
        tabTextViews[0] = findViewById(R.id.tv_tab_home);
        tabTextViews[1] = findViewById(R.id.tv_tab_doc);
        tabTextViews[2] = findViewById(R.id.tv_tab_mine);
        tabTextViews[0].setTextColor(getResources().getColor(R.color.text_bar_selected));
        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, documentFragment).add(R.id.fragment_container, mineFragment)
                .hide(documentFragment).hide(mineFragment)
                .show(homeFragment).commit();
    }

    @Override
    protected void initViewData() {
        DownloadDocManager.downloadNoFinishDoc();
    }

    @Override
    protected void initListener() {

    }

    /**
     * A view id other than the three tabs leaves index at its last value, which always equals
     * currentTabIndex, so the click only re-applies the current styling.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_tab_home:
                index = 0;
                // Home refreshes on every click of its tab, including when it is already showing.
                if (homeFragment != null) homeFragment.refresh();
                break;
            case R.id.re_tab_doc:
                index = 1;
                break;
            case R.id.re_tab_mine:
                index = 2;
                break;
        }
        // Reselecting the visible tab skips the fragment transaction.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // initView already adds all three fragments, so this guard only adds a fragment that
            // is not yet attached, avoiding a second add.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Styling runs before currentTabIndex is updated so the old tab is cleared first; when
        // both indexes are equal, the tab is cleared and then selected again.
        tabImgViews[currentTabIndex].setSelected(false);
        tabImgViews[index].setSelected(true);
        tabTextViews[currentTabIndex].setTextColor(getResources().getColor(R.color.text_bar_norm));
        tabTextViews[index].setTextColor(getResources().getColor(R.color.text_bar_selected));
        currentTabIndex = index;

    }


    /**
     * 两次退出
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First press: 10000 ms since exitTime 0 exceeds 2000, so a toast shows and exitTime
        // becomes now; a second press 1500 ms later finishes and ends the process. Returning true
        // consumes the first press so the default back handling does not close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getLogTagName() {
        return null;
    }

}
