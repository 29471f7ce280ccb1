package com.example.yimin.yiminlodge.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.activity.sub.ListDetails_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MinSuDetailAty;
import com.example.yimin.yiminlodge.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverToLodgingTest {
    static {
        TestServer.start();
    }

    @Test
    public void aTappedDestinationListsItsLodgingsAndALodgingOpensItsDetail() {
        FindBean find = JsonUtil.fromJson(TestServer.post("find", "accessToken", "101010101010").toString(), FindBean.class);
        FindBean.ListData place = find.getData().getFindAddressList().get(0).getList().get(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindListAdapter findAdapter = new FindListAdapter(host, find.getData().getFindAddressList(), find);
        ((ViewGroup) findAdapter.getView(0, null, new ListView(host)).findViewById(R.id.adp_find_places)).getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ListDetails_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(place.getFindAddressId(), open.getStringExtra("mudidi"));

        ListDetails_Activity details = Robolectric.buildActivity(ListDetails_Activity.class, open).setup().get();
        final ListView houses = (ListView) details.findViewById(R.id.listView_listDe);
        assertTrue(TestServer.await(() -> houses.getAdapter().getCount() > 0));
        HouseBean first = (HouseBean) houses.getAdapter().getItem(0);
        assertEquals(place.getFindAddressName(), first.getFindAddressName());
        houses.getAdapter().getView(0, null, houses).performClick();
        Intent detail = shadowOf(details).getNextStartedActivity();
        assertEquals(MinSuDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getHotelId(), ((HouseBean) detail.getBundleExtra("bund").getSerializable("bean")).getHotelId());
    }
}
