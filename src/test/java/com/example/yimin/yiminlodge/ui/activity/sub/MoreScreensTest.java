package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.HouseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.linear_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyMessage_Activity messages = Robolectric.buildActivity(MyMessage_Activity.class, intent).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.scr_msg_list);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() > 0));
        assertEquals(View.VISIBLE, messages.systemMsgDot.getVisibility());

        messages.findViewById(R.id.scr_msg_system).performClick();
        assertEquals(XiTongMsg_Activity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, messages.systemMsgDot.getVisibility());
    }

    @Test
    public void footprintsListTheViewedHomestayAndClear() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000622");
        String userId = com.example.yimin.yiminlodge.util.UserUtils.getUser(RuntimeEnvironment.getApplication()).getUserId();
        ScreenUser.post("page/hotel/1?userId=" + userId + "&hotelId=1");
        MyFootMark_Activity foot = Robolectric.buildActivity(MyFootMark_Activity.class).setup().get();
        ListView list = (ListView) foot.findViewById(R.id.scr_foot_list);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));

        foot.findViewById(R.id.txt_save).performClick();
        assertTrue(TestServer.await(() -> foot.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(foot.getString(R.string.qingkongzuji), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, foot.contentLayout.getVisibility());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000623");
        MyIdea_Activity idea = Robolectric.buildActivity(MyIdea_Activity.class).setup().get();
        ((EditText) idea.findViewById(R.id.scr_idea_content)).setText("More lodgings by the sea, please");
        idea.findViewById(R.id.txt_save).performClick();
        assertTrue(TestServer.await(idea::isFinishing));
        assertEquals(idea.getString(R.string.nindebaoguiyijian), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestIsAddedFromTheGuestListThenEdited() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000624");
        RuZhuPeoListAty guests = Robolectric.buildActivity(RuZhuPeoListAty.class).setup().get();
        guests.findViewById(R.id.ruzhupeo_list_aty_add_rl).performClick();
        ShadowActivity.IntentForResult add = shadowOf(guests).getNextStartedActivityForResult();
        AddNewPeoAty adding = Robolectric.buildActivity(AddNewPeoAty.class, add.intent).setup().get();
        fill(adding, "Wang Fang");
        assertTrue(TestServer.await(adding::isFinishing));
        assertNotNull(shadowOf(adding).getResultIntent().getBundleExtra("bun"));

        List<AddNewPeoBean> saved = HouseParser.parsePeopleList(ScreenUser.post("peo_list", "accessToken", token));
        Bundle bun = new Bundle();
        bun.putParcelable("bean", saved.get(0));
        AddNewPeoAty editing = Robolectric.buildActivity(AddNewPeoAty.class, new Intent().putExtra("bun", bun)).setup().get();
        assertEquals("Wang Fang", ((EditText) editing.findViewById(R.id.scr_peo_name)).getText().toString());
        fill(editing, "Wang Fei");
        assertTrue(TestServer.await(editing::isFinishing));
        assertNotNull(shadowOf(editing).getResultIntent().getBundleExtra("bun"));
        assertEquals("Wang Fei", HouseParser.parsePeopleList(ScreenUser.post("peo_list", "accessToken", token)).get(0).getName());
    }

    private static void fill(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.scr_peo_name)).setText(name);
        ((EditText) screen.findViewById(R.id.scr_peo_card)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.scr_peo_phone)).setText("13900000099");
        screen.findViewById(R.id.scr_peo_save).performClick();
    }
}
