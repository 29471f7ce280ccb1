/*
 * Checks two paths between screens against TestServer under Robolectric. Tapping the first story
 * row must start StoryDetailAty with "storyid" and "link" extras. A room link taken from the
 * homestay page and passed to MinSuDetailAty's WebViewClient must start YuDingAty with the
 * homestay and room ids.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A story row opens its detail; a homestay page's room link opens the booking. */
@RunWith(RobolectricTestRunner.class)
public class JoinedScreensTest {
    /**
     * Set when the class loads, so the server runs before any test; the base is also joined with
     * the page path to build the bean's hotelHtml.
     */
    private static final String BASE = TestServer.start();

    @Test
    public void aStoryRowOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.core_tab_story).performClick();
        // Runs the main looper's pending work so the tab switch completes before the story list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView stories = (ListView) main.findViewById(R.id.listView_story_fm);
        // Rows load asynchronously, so the test polls until the adapter holds at least one.
        assertTrue(TestServer.await(() -> stories.getAdapter().getCount() > 0));
        stories.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryDetailAty.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("storyid"));
        assertNotNull(detail.getStringExtra("link"));
    }

    @Test
    public void aRoomLinkOfTheHomestayPageOpensTheBooking() throws Exception {
        String page = TestServer.post("page/hotel/2");
        // Group 1 is the whole href value starting with ios:yuding:, up to the closing quote.
        Matcher room = Pattern.compile("href=\"(ios:yuding:[^\"]+)\"").matcher(page);
        assertTrue(room.find());
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", JsonUtil.fromJson("{\"hotelId\":2,\"city\":\"0571\",\"hotelHtml\":\"" + BASE + "page/hotel/2\"}", HouseBean.class));
        MinSuDetailAty detail = Robolectric.buildActivity(MinSuDetailAty.class, new Intent().putExtra("bund", bundle)).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.minsu_detail_aty_webview);
        // Calling the client directly imitates the WebView following the link; true means the
        // screen handled the URL itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, room.group(1)));

        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(YuDingAty.class.getName(), booking.getComponent().getClassName());
        assertEquals("2", booking.getStringExtra("minid"));
        // Splitting on colons, a link ios:yuding:A:B gives ios, yuding, A, B, so index 3 must
        // equal the "moomid" extra.
        assertEquals(room.group(1).split(":")[3], booking.getStringExtra("moomid"));
    }
}
