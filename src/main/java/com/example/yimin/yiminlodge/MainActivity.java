/*
 * Runs a bottom tab bar that swaps four fragments in one container. Switching hides the old tab
 * and then shows the new one, or builds the new one on its first showing. The setup hooks set the
 * layout, wire each tab view to onClick, and then initData takes back any fragments restored under
 * the tags tab0 to tab3 before opening tab 0. The tab views, tabs, the tags and newTab all share
 * one index. showTab is the only place that changes current. Results from the fragments arrive
 * through onResult.
 */
package com.example.yimin.yiminlodge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.example.yimin.yiminlodge.ui.home.FindFragment;
import com.example.yimin.yiminlodge.ui.home.HomeFragment;
import com.example.yimin.yiminlodge.ui.home.MineFragment;
import com.example.yimin.yiminlodge.ui.home.StoryListFragment;

/** The launcher: a tab bar over the home, story, find and mine tabs; a tab is built on its first tap. */
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseFragment.FragmentCallback {
    /**
     * The order fixes each tab's index: 0 home, 1 story, 2 find, 3 mine. newTab and the tags
     * follow the same order.
     */
    private static final int[] TAB_IDS = {R.id.core_tab_home, R.id.core_tab_story, R.id.core_tab_find, R.id.core_tab_mine};
    /**
     * An entry stays null until its tab is first shown or is found restored.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is showing yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.core_activity_main);
    }

    @Override
    protected void bindViews() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Tabs the system restored (after a rotation, say) are taken back and hidden, not added again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Uses the same tag that showTab adds with, so restored fragments are found here
            // rather than added a second time.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
        // current is still -1, so tab 0 opens even when it was restored hidden.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A view whose id is not in TAB_IDS changes nothing.
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    void showTab(int index) {
        // Tapping the open tab again does nothing, so it is not re-added and the colours are not
        // set again.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tabs are hidden rather than removed, so each built tab keeps its views and state.
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.core_main_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        current = index;
        // Colours the chosen tab's label maingreen and the others core_tab_text; each tab view is
        // cast to TextView, so each must be one.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(i == index ? R.color.maingreen : R.color.core_tab_text));
        }
    }

    /**
     * Any index other than 0, 1 or 2 gives the mine tab.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment(this, R.layout.fragment_home);
            case 1:
                return new StoryListFragment(this, R.layout.fragment_story_list);
            case 2:
                return new FindFragment(this, R.layout.fragment_find);
            default:
                return new MineFragment(this, R.layout.fragment_mine);
        }
    }

    /** "login": a user logged in or registered; the mine tab, once built, shows them. */
    @Override
    public void onResult(Object... params) {
        // The params are ignored; before the mine tab has made its view, nothing is refreshed.
        if (tabs[3] != null && tabs[3].getView() != null) {
            MineFragment.refreshUser();
        }
    }
}
