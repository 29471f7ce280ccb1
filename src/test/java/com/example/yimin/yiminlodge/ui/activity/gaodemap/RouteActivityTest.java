/*
 * Follows a paid order from the payment-success screen to the route screen. The test server's
 * device position is set first, then an order is parsed from JSON and handed to the paid screen.
 * Tapping its route control must start RouteActivity, and that intent is then used to build the
 * route screen. The destination text comes from the order's own coordinates, while the position
 * text appears only after an asynchronous answer and is polled for.
 */
package com.example.yimin.yiminlodge.ui.activity.gaodemap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.activity.sub.PaySuccess_Activity;
import com.example.yimin.yiminlodge.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    static {
        // Started in a static block so the server is up before any test method runs.
        TestServer.start();
    }

    @Test
    public void paidOrderRouteShowsDestinationAndTheDevicePosition() {
        // Set before either screen starts, so the route screen's position lookup reports 120.0,
        // 30.0.
        TestServer.placeDevice(120.0, 30.0);

        // Escaped twice: once for the Java literal and once because it sits as a string value
        // inside the outer JSON, so the parsed order keeps information as one JSON text.
        String information = "{\\\"hotelTitle\\\":\\\"湖边小屋\\\",\\\"hotelImage\\\":\\\"h1.png\\\",\\\"usableDate\\\":\\\"2026-5-1\\\","
                + "\\\"longitude\\\":\\\"120.2\\\",\\\"latitude\\\":\\\"30.0\\\"}";
        MyOrderBean.ListData order = JsonUtil.fromJson("{\"orderId\":\"1\",\"price\":\"300\",\"orderStatus\":\"2\","
                + "\"information\":\"" + information + "\",\"userInformation\":\"{}\"}", MyOrderBean.ListData.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", order);
        PaySuccess_Activity paid = Robolectric.buildActivity(PaySuccess_Activity.class, new Intent().putExtras(bundle)).setup().get();
        paid.findViewById(R.id.linear_luXian).performClick();
        Intent route = shadowOf(paid).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());

        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        assertEquals(activity.getString(R.string.scr_route_destination, 120.2, 30.0),
                ((TextView) activity.findViewById(R.id.scr_route_destination)).getText().toString());
        TextView position = (TextView) activity.findViewById(R.id.scr_route_position);
        // The position is filled in after an asynchronous answer, so the test polls until the
        // formatted text matches, with 120.0, 30.0 and 19.3 as its three values.
        assertTrue(TestServer.await(() -> position.getText().toString().equals(activity.getString(R.string.scr_route_position, 120.0, 30.0, 19.3f))));
    }
}
