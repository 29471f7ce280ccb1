/*
 * Tests the order screens. An unpaid order booked through ScreenUser.book is opened from the mine
 * tab, looked at and cancelled. A cancelled order shows on the second tab and opens its detail.
 * The helper next pops the next activity a screen started and checks its class, so each step's
 * intent feeds the build of the following screen.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    static {
        TestServer.start();
    }

    /**
     * Each call consumes one recorded start, so two calls on the same activity check two starts in
     * the order they happened.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mineTabOpensOrdersAndAnUnpaidOrderIsCancelled() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000601");
        // Books one night 40 days ahead at homestay 2, room 201; status "200" means the order
        // exists before the list loads.
        assertEquals("200", ScreenUser.book(token, 40));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.core_tab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.linear_myOrder).performClick();

        MyOrder_Activity orders = Robolectric.buildActivity(MyOrder_Activity.class, next(main, MyOrder_Activity.class)).setup().get();
        // orderList must hold exactly the one order booked above.
        assertTrue(TestServer.await(() -> orders.orderList.size() == 1));
        ListView unpaid = (ListView) orders.firstPullView.findViewById(R.id.scr_order_list);
        // A null view with position 0 and id 0 is enough to reach the list's item-click listener
        // for the first row.
        unpaid.performItemClick(null, 0, 0);
        LookList_Activity look = Robolectric.buildActivity(LookList_Activity.class, next(orders, LookList_Activity.class)).setup().get();
        // On LookList_Activity the txt_save view leads to the cancel screen.
        look.findViewById(R.id.txt_save).performClick();
        CancelList_Activity cancel = Robolectric.buildActivity(CancelList_Activity.class, next(look, CancelList_Activity.class)).setup().get();
        cancel.findViewById(R.id.scr_cancel_confirm).performClick();

        // Cancellation is confirmed by a toast with exactly this text.
        assertTrue(TestServer.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        // Cancelling starts MyOrder_Activity first and then MainActivity; the second call fails if
        // the order differs.
        next(cancel, MyOrder_Activity.class);
        next(cancel, MainActivity.class);
        // All four screens are finishing, yet the user stays stored, so cancelling does not log
        // out.
        assertTrue(main.isFinishing() && orders.isFinishing() && look.isFinishing() && cancel.isFinishing());
        assertNotNull(UserUtils.getUser(cancel));
    }

    @Test
    public void secondTabListsClosedOrdersAndOpensTheirDetail() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000603");
        assertEquals("200", ScreenUser.book(token, 41));
        // Takes the orderId of the first entry in data.list of the orderStatus "1" query, so the
        // order can be cancelled directly on the server.
        String orderId = new JSONObject(TestServer.post("my_order", "accessToken", token, "orderStatus", "1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("orderId");
        TestServer.post("cancel_order", "orderId", orderId, "accessToken", token);
        MyOrder_Activity orders = Robolectric.buildActivity(MyOrder_Activity.class).setup().get();
        // With its only order cancelled, the first tab is empty and its hint shows.
        assertTrue(TestServer.await(() -> orders.emptyHint.getVisibility() == android.view.View.VISIBLE));

        orders.findViewById(R.id.scr_order_tab2).performClick();
        // After switching to tab 2, orderList holds the cancelled order and the tab's underline is
        // visible.
        assertTrue(TestServer.await(() -> orders.orderList.size() == 1));
        assertEquals(android.view.View.VISIBLE, orders.secondTabLine.getVisibility());
        ((ListView) orders.secondPullView.findViewById(R.id.scr_order_list)).performItemClick(null, 0, 0);
        // A cancelled order's row opens PaySuccess_Activity.
        next(orders, PaySuccess_Activity.class);
    }
}
