package com.example.yimin.yiminlodge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.home.FindFragment;
import com.example.yimin.yiminlodge.ui.home.HomeFragment;
import com.example.yimin.yiminlodge.ui.home.MineFragment;
import com.example.yimin.yiminlodge.ui.home.StoryListFragment;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Posts a form to the server the app talks to and returns the answer text. */
    public static String post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(ApiConfig.BASE_URL + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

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
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void newUserStartsOnHomeFilledFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = tab(activity, R.id.core_tab_home, HomeFragment.class);
        await(() -> home.findViewById(R.id.layout_load).getVisibility() == View.GONE);
        assertTrue(((TextView) home.findViewById(R.id.txt_title1)).getText().length() > 0);
        assertTrue(((ViewPager) home.findViewById(R.id.viewPager_sift)).getAdapter().getCount() > 0);
        await(() -> ((ViewPager) home.findViewById(R.id.viewPager_sift_lunBo)).getAdapter() != null);
        assertTrue(count(home, R.id.listView_story) > 0);
    }

    @Test
    public void everyTabOpensAndLoads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View story = tab(activity, R.id.core_tab_story, StoryListFragment.class);
        await(() -> count(story, R.id.listView_story_fm) > 0);
        final View find = tab(activity, R.id.core_tab_find, FindFragment.class);
        await(() -> count(find, R.id.listView_find) > 0);
        View mine = tab(activity, R.id.core_tab_mine, MineFragment.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.txt_register).getVisibility());
        tab(activity, R.id.core_tab_home, HomeFragment.class);
    }

    @Test
    public void updateCheckShowsDialogWhenServerVersionIsNewer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, R.id.core_tab_mine, MineFragment.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String version = JsonParser.parseString(post("version", "accessToken", "101010101010")).getAsJsonObject()
                .getAsJsonObject("data").get("versionName").getAsString();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.core_update_title, version), shadowOf(dialog).getTitle().toString());
    }
}
