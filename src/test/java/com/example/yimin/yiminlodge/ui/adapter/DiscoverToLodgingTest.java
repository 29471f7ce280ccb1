/*
 * Follows the path from the find tab to a homestay detail. Tapping a place in the first
 * destination row must start ListDetails_Activity with that place's id. The first lodging listed
 * there must then open MinSuDetailAty with the same hotel id. The expected place is read from the
 * server's find answer beforehand, so the UI is compared against the data the screen loads.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.MainActivityTest;
import com.example.yimin.yiminlodge.ui.activity.sub.ListDetails_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.MinSuDetailAty;
import com.example.yimin.yiminlodge.ui.home.FindFragment;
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
        FindBean find = JsonUtil.fromJson(TestServer.post("find", "accessToken", "101010101010"), FindBean.class);
        // Entry 1 of group 0 pairs with getChildAt(1) of the place container in adapter row 0
        // below.
        FindBean.ListData place = find.getData().getFindAddressList().get(0).getList().get(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView places = (ListView) MainActivityTest.tab(main, R.id.core_tab_find, FindFragment.class).findViewById(R.id.listView_find);
        // The adapter may still be null while the fragment loads, hence the null check before the
        // count.
        assertTrue(TestServer.await(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0));
        ((ViewGroup) places.getAdapter().getView(0, null, places).findViewById(R.id.adp_find_places)).getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ListDetails_Activity.class.getName(), open.getComponent().getClassName());
        // The "mudidi" extra must carry the tapped place's id.
        assertEquals(place.getFindAddressId(), open.getStringExtra("mudidi"));

        ListDetails_Activity details = Robolectric.buildActivity(ListDetails_Activity.class, open).setup().get();
        final ListView houses = (ListView) details.findViewById(R.id.listView_listDe);
        assertTrue(TestServer.await(() -> houses.getAdapter().getCount() > 0));
        // Items are HouseBean objects; the first must belong to the tapped place by name.
        HouseBean first = (HouseBean) houses.getAdapter().getItem(0);
        assertEquals(place.getFindAddressName(), first.getFindAddressName());
        houses.getAdapter().getView(0, null, houses).performClick();
        Intent detail = shadowOf(details).getNextStartedActivity();
        assertEquals(MinSuDetailAty.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the bean serialized in the Bundle stored under "bund", with
        // key "bean".
        assertEquals(first.getHotelId(), ((HouseBean) detail.getBundleExtra("bund").getSerializable("bean")).getHotelId());
    }
}
