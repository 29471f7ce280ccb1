/*
 * Covers three flows: collecting and then uncollecting a homestay found by search, posting a
 * comment on a story reached through its web page link, and paging system messages. Each test logs
 * in its own phone number and drives the screens. It waits on asynchronous answers with
 * TestServer.await and then queries the server again with TestServer.post to confirm that the
 * collect state or the comment was stored.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.HouseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailStoryMessageTest {
    static {
        TestServer.start();
    }

    @Test
    public void aHomestayIsCollectedAndUncollected() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000701");
        Bundle bundle = new Bundle();
        // The first search hit is serialized under "bean" inside a bundle that goes into the
        // intent under "bund".
        bundle.putSerializable("bean", HouseParser.parseHouseList(TestServer.post("search", "keyWord", "枕水人家")).get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinSuDetailAty.class).putExtra("bund", bundle);
        MinSuDetailAty detail = Robolectric.buildActivity(MinSuDetailAty.class, intent).setup().get();
        // The page's own status check must answer before the tap, or its "not collected" may land after the collect.
        assertTrue(TestServer.await(() -> b_2.CLIENT.dispatcher().runningCallsCount() == 0));

        detail.collectImage.performClick();
        // Waits until the collect answer has arrived and the image is clickable again before the
        // second tap.
        assertTrue(TestServer.await(() -> detail.collected && detail.collectImage.isClickable()));
        // The server itself must report the collect for hotelId 5, not just the screen.
        assertTrue(TestServer.post("collect_status", "hotelId", "5", "accessToken", token).contains("\"flag\":true"));
        detail.collectImage.performClick();
        assertTrue(TestServer.await(() -> !detail.collected && "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestServer.post("collect_status", "hotelId", "5", "accessToken", token).contains("\"flag\":false"));
    }

    @Test
    public void aCommentIsPostedOnTheStory() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000704");
        // start is called again here for its base address, to build the story page link.
        String link = TestServer.start() + "page/story/4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailAty.class).putExtra("storyid", "4").putExtra("link", link);
        StoryDetailAty story = Robolectric.buildActivity(StoryDetailAty.class, intent).setup().get();
        WebView page = (WebView) story.findViewById(R.id.minsu_detail_aty_webview);
        // Calls the web client directly with the page's link scheme, as if the story page had
        // navigated to it; this must start the comment screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ios:hotelStoryId=4");

        Intent next = shadowOf(story).getNextStartedActivity();
        // The story id arrives in the comment screen's intent as an int.
        assertEquals(4, next.getIntExtra("id", 0));
        StoryCommentAty comment = Robolectric.buildActivity(StoryCommentAty.class, next).setup().get();
        ((EditText) comment.findViewById(R.id.story_comment_aty_et)).setText("摇橹声真好听");
        comment.findViewById(R.id.story_comment_aty_submit).performClick();
        assertTrue(TestServer.await(comment::isFinishing));
        // Once the post is answered, the screen finishes and its loading dialog must already be
        // closed.
        assertFalse(comment.loadingDialog.isShowing());
        // The served story page must now contain the new comment text.
        assertTrue(TestServer.post("page/story/4").contains("摇橹声真好听"));
    }

    @Test
    public void systemMessagesArePaged() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000705");
        XiTongMsg_Activity messages = Robolectric.buildActivity(XiTongMsg_Activity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.listView_msg);
        // The first page holds 10 messages, and the loading dialog must be closed before load more
        // is called.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 10 && !messages.loadingDialog.isShowing()));
        messages.onLoadMore(messages.pullRefreshView);
        // The second page adds 2 more, for a total of 12.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 12));
        messages.onLoadMore(messages.pullRefreshView);
        assertTrue(TestServer.await(() -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast())));
        // A load with no more messages only shows the toast and leaves the count at 12.
        assertEquals(12, list.getAdapter().getCount());
    }
}
