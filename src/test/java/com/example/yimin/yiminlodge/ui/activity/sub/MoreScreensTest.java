/*
 * Covers three secondary screens: the message list opened from the home screen's message entry,
 * the footprint list reached from the gold screen, and feedback sent from settings. Each test logs
 * in its own phone through ScreenUser and builds the starting activity, either directly or via
 * MainActivity. It then replays each started intent into the next screen and waits on
 * TestServer.await for server answers.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    static {
        TestServer.start();
    }

    @Test
    public void homeMessageEntryListsMessagesAndOpensSystemMessages() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000621");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's posted work run before its message entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.linear_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyMessage_Activity messages = Robolectric.buildActivity(MyMessage_Activity.class, intent).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.scr_msg_list);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() > 0));
        // The system-message dot is visible once the list has loaded.
        assertEquals(View.VISIBLE, messages.systemMsgDot.getVisibility());

        messages.findViewById(R.id.scr_msg_system).performClick();
        assertEquals(XiTongMsg_Activity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // Opening system messages hides the dot at once, before the new screen is even built.
        assertEquals(View.GONE, messages.systemMsgDot.getVisibility());
    }

    @Test
    public void footprintsListTheViewedHomestayAndClear() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000622");
        String userId = com.example.yimin.yiminlodge.util.UserUtils.getUser(RuntimeEnvironment.getApplication()).getUserId();
        // Requesting hotel page 1 with this userId and hotelId makes the server record a
        // footprint, which the list must later show as exactly one row.
        TestServer.post("page/hotel/1?userId=" + userId + "&hotelId=1");
        MyGold_Activity gold = Robolectric.buildActivity(MyGold_Activity.class).setup().get();
        // On the gold screen the txt_save view opens the footprints, as the next assertion
        // requires.
        gold.findViewById(R.id.txt_save).performClick();
        Intent open = shadowOf(gold).getNextStartedActivity();
        assertEquals(MyFootMark_Activity.class.getName(), open.getComponent().getClassName());
        MyFootMark_Activity foot = Robolectric.buildActivity(MyFootMark_Activity.class, open).setup().get();
        ListView list = (ListView) foot.findViewById(R.id.scr_foot_list);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));

        // On the footprint screen the same id clears the list; afterwards the empty view shows,
        // the content layout is gone and the qingkongzuji toast appears.
        foot.findViewById(R.id.txt_save).performClick();
        assertTrue(TestServer.await(() -> foot.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(foot.getString(R.string.qingkongzuji), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, foot.contentLayout.getVisibility());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000623");
        MySetting_Activity setting = Robolectric.buildActivity(MySetting_Activity.class).setup().get();
        setting.findViewById(R.id.scr_setting_idea).performClick();
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(MyIdea_Activity.class.getName(), open.getComponent().getClassName());
        MyIdea_Activity idea = Robolectric.buildActivity(MyIdea_Activity.class, open).setup().get();
        ((EditText) idea.findViewById(R.id.scr_idea_content)).setText("希望多一些海边的民宿");
        idea.findViewById(R.id.txt_save).performClick();
        // The screen finishing marks the feedback as accepted; the latest toast must then be the
        // nindebaoguiyijian string.
        assertTrue(TestServer.await(idea::isFinishing));
        assertEquals(idea.getString(R.string.nindebaoguiyijian), ShadowToast.getTextOfLatestToast());
    }
}
