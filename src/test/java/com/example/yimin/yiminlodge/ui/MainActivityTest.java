/*
 * Drives MainActivity against the server started once for the class. tab clicks a bottom tab and
 * returns the shown fragment's view, and each test then waits with await for the server's answers
 * to fill lists and pagers. The tests cover the first load of every tab, paging and refresh of the
 * story list, loading with the device placed, an offline start with retry, recreation, the sort
 * popup, answers that arrive around destroy, and the update dialog.
 */
package com.example.yimin.yiminlodge.ui;

import static com.example.yimin.yiminlodge.server.TestServer.await;
import static com.example.yimin.yiminlodge.server.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.home.FindFragment;
import com.example.yimin.yiminlodge.ui.home.HomeFragment;
import com.example.yimin.yiminlodge.ui.home.MineFragment;
import com.example.yimin.yiminlodge.ui.home.StoryListFragment;
import com.example.yimin.yiminlodge.view.PullToRefreshView;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Clicks the tab, runs the fragment transaction it queued, and returns the view of the first
     * fragment of that type. It fails if that fragment isn't visible or none exists.
     */
    public static View tab(MainActivity activity, int tabId, Class<? extends Fragment> type) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static int count(View page, int listId) {
        ListView list = (ListView) page.findViewById(listId);
        // A list whose adapter isn't set yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void newUserStartsOnHomeFilledFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = tab(activity, R.id.core_tab_home, HomeFragment.class);
        // The test expects layout_load to be hidden once the home page's data has arrived.
        assertTrue(await(() -> home.findViewById(R.id.layout_load).getVisibility() == View.GONE));
        assertTrue(((TextView) home.findViewById(R.id.txt_title1)).getText().length() > 0);
        assertTrue(((ViewPager) home.findViewById(R.id.viewPager_sift)).getAdapter().getCount() > 0);
        // The banner pager's adapter gets its own wait, since it may be set after the rest.
        assertTrue(await(() -> ((ViewPager) home.findViewById(R.id.viewPager_sift_lunBo)).getAdapter() != null));
        assertTrue(count(home, R.id.listView_story) > 0);
    }

    @Test
    public void everyTabOpensAndLoads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View story = tab(activity, R.id.core_tab_story, StoryListFragment.class);
        assertTrue(await(() -> count(story, R.id.listView_story_fm) > 0));
        final View find = tab(activity, R.id.core_tab_find, FindFragment.class);
        assertTrue(await(() -> count(find, R.id.listView_find) > 0));
        View mine = tab(activity, R.id.core_tab_mine, MineFragment.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.txt_register).getVisibility());
        tab(activity, R.id.core_tab_home, HomeFragment.class);
    }

    @Test
    public void storyRefreshAfterTheLastPageShowsTheFirstPageOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View story = tab(activity, R.id.core_tab_story, StoryListFragment.class);
        final ListView list = (ListView) story.findViewById(R.id.listView_story_fm);
        assertTrue(await(() -> count(story, R.id.listView_story_fm) > 0));
        // Page-one row count and the toasts so far, kept as baselines.
        final int shown = count(story, R.id.listView_story_fm), toasts = ShadowToast.shownToastCount();
        StoryListFragment stories = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoryListFragment) stories = (StoryListFragment) fragment;
        }
        // The first load-more must grow the list. The second, past the last page, is expected to
        // show a toast.
        stories.onLoadMore(null);
        assertTrue(await(() -> count(story, R.id.listView_story_fm) > shown));
        stories.onLoadMore(null);
        assertTrue(await(() -> ShadowToast.shownToastCount() > toasts));
        final Object first = list.getAdapter().getItem(0);
        final int all = count(story, R.id.listView_story_fm);
        stories.onRefresh(null);
        // Waits for the refresh to change the row count or the first item, then checks the list is
        // back to one page rather than the first page appended again.
        assertTrue(await(() -> count(story, R.id.listView_story_fm) != all || list.getAdapter().getItem(0) != first));
        assertEquals(shown, count(story, R.id.listView_story_fm));
    }

    @Test
    public void homeLoadsOnceWhileLocatingAndStopsLocatingWhenDestroyed() throws Exception {
        TestServer.placeDevice(120.15, 30.25);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View home = tab(controller.get(), R.id.core_tab_home, HomeFragment.class);
        final ListView stories = (ListView) home.findViewById(R.id.listView_story);
        assertTrue(await(() -> stories.getAdapter() != null));
        final Object shown = stories.getAdapter();
        // 40 s of looper time pass with the device placed. The await must then see the same
        // adapter for its whole 5 s, so no second load happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(await(() -> stories.getAdapter() != shown));
        controller.destroy();
        // After destroy the device moves. HomeFragment.longitude keeping the first fix shows that
        // no location update reached the fragment.
        TestServer.placeDevice(121.47, 31.23);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(120.15, HomeFragment.longitude, 1e-9);
    }

    @Test
    public void retryAfterAnOfflineStartShowsEachBannerOnce() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Starts with no active network, and the banner pager is still expected to get an adapter.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = tab(activity, R.id.core_tab_home, HomeFragment.class);
        final ViewPager banners = (ViewPager) home.findViewById(R.id.viewPager_sift_lunBo);
        assertTrue(await(() -> banners.getAdapter() != null));
        final Object first = banners.getAdapter();
        final ViewGroup dots = (ViewGroup) home.findViewById(R.id.linear_group);
        // The number of dots after the offline start, which the retry must keep.
        int shown = dots.getChildCount();
        shadowOf(network).setActiveNetworkInfo(online);
        // Retries with the network back. The dots and the banner count must then equal the earlier
        // count rather than grow by a second set.
        home.findViewById(R.id.simple_load).performClick();
        assertTrue(await(() -> banners.getAdapter() != first && home.findViewById(R.id.layout_load).getVisibility() == View.GONE));
        assertEquals(shown, dots.getChildCount());
        assertEquals(shown, banners.getAdapter().getCount());
    }

    @Test
    public void tabsTheSystemRecreatesShowTheirViews() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), R.id.core_tab_story, StoryListFragment.class);
        // recreate rebuilds the activity. Both tab fragments it brings back need views, and
        // exactly one may be unhidden.
        controller.recreate();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertNotNull(fragment + " has no view", fragment.getView());
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown);
    }

    @Test
    public void storyPullsOfflineEndAndSkipOrAppendNoPage() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View story = tab(activity, R.id.core_tab_story, StoryListFragment.class);
        assertTrue(await(() -> count(story, R.id.listView_story_fm) > 0));
        final int shown = count(story, R.id.listView_story_fm), toasts = ShadowToast.shownToastCount();
        StoryListFragment stories = (StoryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core_main_container);
        PullToRefreshView pull = (PullToRefreshView) story.findViewById(R.id.pullToRefreshView);
        shadowOf(network).setActiveNetworkInfo(null);
        // A pull from y 10 down to y 400 while offline. Once released, the header (the first
        // child) must be collapsed to height 0.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
        assertEquals(0, pull.getChildAt(0).getLayoutParams().height);
        // A load-more while offline; the next one, online, must append a page, and the one after
        // must only toast.
        stories.onLoadMore(pull);
        shadowOf(network).setActiveNetworkInfo(online);
        stories.onLoadMore(pull);
        assertTrue(await(() -> count(story, R.id.listView_story_fm) > shown));
        stories.onLoadMore(pull);
        assertTrue(await(() -> ShadowToast.shownToastCount() > toasts));
        // Tapping txt_moRen must bring the list back to the first page's row count.
        story.findViewById(R.id.txt_moRen).performClick();
        assertTrue(await(() -> count(story, R.id.listView_story_fm) == shown));
    }

    @Test
    public void sortPopupOpensInTheNextActivity() throws Exception {
        // Runs twice, destroying the first activity, so the popup must open in a fresh activity
        // too.
        for (int n = 0; n < 2; n++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            tab(controller.get(), R.id.core_tab_story, StoryListFragment.class).findViewById(R.id.linear_zonghe).performClick();
            assertTrue(((StoryListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.core_main_container)).sortPopup.isShowing());
            controller.destroy();
        }
    }

    @Test
    public void answersAfterTheTabsLeftCrashNothing() throws Exception {
        // For each run, with and without the Mine tab opened, the test waits until b_2.CLIENT's
        // dispatcher has no running or queued calls before destroy. The last idle then runs
        // whatever is left on the main looper after both activities are gone, and the test passes
        // if nothing throws.
        for (boolean mine : new boolean[] {true, false}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            if (mine) tab(controller.get(), R.id.core_tab_mine, MineFragment.class);
            while (b_2.CLIENT.dispatcher().runningCallsCount() + b_2.CLIENT.dispatcher().queuedCallsCount() > 0) Thread.sleep(10);
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckShowsDialogWhenServerVersionIsNewer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, R.id.core_tab_mine, MineFragment.class);
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title must name the version the server reports for this request.
        String version = JsonParser.parseString(post("version", "accessToken", "101010101010")).getAsJsonObject()
                .getAsJsonObject("data").get("versionName").getAsString();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.core_update_title, version), shadowOf(dialog).getTitle().toString());
    }
}
