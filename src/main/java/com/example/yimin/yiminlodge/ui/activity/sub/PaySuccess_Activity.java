/*
 * Shows the outcome of an order passed in as a serialized list item. init decodes the order's
 * information JSON into orderData and its user-information JSON into userList. initView binds the
 * address, phone, guest list and a title that depends on the order status, and initData fills in
 * the image, prices and stay dates. listData and orderData are read by every later step, so both
 * must be set before any view code uses them. Clicks either dial the shown number or open
 * RouteActivity with the lodge's coordinates.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.MyOrderDataBean;
import com.example.yimin.yiminlodge.bean.OrderUser;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.adapter.OrderUserAdapter;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.activity.gaodemap.RouteActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccess_Activity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView imageView; //民宿图片
    private TextView priceTv; //合计价格
    private TextView titleTv; //民宿标题
    private TextView hotelTitleTv; //民宿房型
    private TextView timeTv;  //使用时间
    private TextView dayNightTv; //几晚
    private TextView priceTwoTv; //价格
    private ListView userListView;
    /**
     * Guest entries parsed from the order's user-information JSON; initView hands this same list
     * object to OrderUserAdapter.
     */
    private ArrayList<OrderUser> userList = new ArrayList<>();
    private LinearLayout routeLayout;  //路线
    private LinearLayout messageLayout;
    private TextView addressTv;
    private TextView phoneTv;//联系方式
    private LinearLayout callPhoneLayout; //拨打电话
    private MyOrderBean.ListData listData; //订单列表项
    private MyOrderDataBean orderData; //订单集合中数据
    private Dialog dialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        context = this;
        // The launching intent must carry a Serializable "data" extra of type
        // MyOrderBean.ListData. Its information field is itself a JSON string, which JsonUtil maps
        // onto MyOrderDataBean.
        listData = (MyOrderBean.ListData) getIntent().getExtras().getSerializable("data");
        orderData = JsonUtil.fromJson(listData.getInformation(), MyOrderDataBean.class);

        //遍历用户信息
        try {
            // userInformation is a JSON object whose values are objects, each needing codeId,
            // iphoneNum and name. The keys only serve to reach those values, and guests are added
            // in the iterator's order.
            JSONObject jsonObject_user = new JSONObject(listData.getUserInformation());
            Iterator iterator = jsonObject_user.keys();
            while (iterator.hasNext()) {
                // Concatenating with "" turns the raw Iterator element into the String key that
                // getJSONObject needs.
                JSONObject jsonObject_user_item = jsonObject_user.getJSONObject("" + iterator.next());
                userList.add(new OrderUser(jsonObject_user_item.getString("codeId"), jsonObject_user_item.getString("iphoneNum"), jsonObject_user_item.getString("name")));
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, so userList keeps only the guests read before the bad
            // entry, and the screen still opens.
            e.printStackTrace();
        }


    }

    @Override
    protected void initView() {
        imageView = (SimpleDraweeView) findViewById(R.id.simpl_img);
        priceTv = (TextView) findViewById(R.id.txt_price);
        titleTv = (TextView) findViewById(R.id.txt_title);
        hotelTitleTv = (TextView) findViewById(R.id.txt_hotelTitle);
        timeTv = (TextView) findViewById(R.id.txt_time);
        dayNightTv = (TextView) findViewById(R.id.txt_dayNight);
        priceTwoTv = (TextView) findViewById(R.id.txt_priceTwo);
        userListView = (ListView) findViewById(R.id.listView_user);
        // Relies on context and userList, both set in init.
        userListView.setAdapter(new OrderUserAdapter(context, userList));
        routeLayout = (LinearLayout) findViewById(R.id.linear_luXian);
        routeLayout.setOnClickListener(this);
        addressTv = (TextView) findViewById(R.id.txt_address);
        addressTv.setText(listData.getDetailedAddress());
        phoneTv = (TextView) findViewById(R.id.txt_phone);
        phoneTv.setText(listData.getTelephoneNumber());
        phoneTv.setOnClickListener(this);

        callPhoneLayout = (LinearLayout) findViewById(R.id.linear_callPhone);
        callPhoneLayout.setOnClickListener(this);
        messageLayout = (LinearLayout) findViewById(R.id.linear_message);
        // Status "2" shows the message block and the zhifuchenggong title. The next check covers
        // every other value, hiding the block and using the zhifushibai title, so exactly one
        // title is set.
        if (listData.getOrderStatus().equals("2")) {
            messageLayout.setVisibility(View.VISIBLE);
            setTitleBar( getResources().getString(R.string.zhifuchenggong),null);
        }
        if (!listData.getOrderStatus().equals("2")) {
            messageLayout.setVisibility(View.GONE);
            setTitleBar( getResources().getString(R.string.zhifushibai),null);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The image path from the order JSON is appended to ApiConfig.IMAGE_URL to form the full
        // address.
        imageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + orderData.getHotelImage()));
        Log.e("imgItem", ApiConfig.IMAGE_URL + orderData.getHotelImage());
        priceTv.setText(getResources().getString(R.string.heji) + listData.getPrice());
        titleTv.setText(orderData.getHotelTitle());
        hotelTitleTv.setText(orderData.getHotelTypeName());
        String timeItemAll = orderData.getUsableDate();
        // usableDate holds one "-"-separated date per night, joined by "##". The first and last
        // segments give the start and end of the stay, and the segment count is the number of
        // nights. With three segments, the range runs from segment 0's month/day to segment 2's,
        // and the text reads gong + 3 + wan.
        String[] timeItem = timeItemAll.split("##");
        // Parts 1 and 2 of a segment are used as month and day, so each segment needs at least
        // three "-" parts.
        String[] timeOne = timeItem[0].split("-");
        String[] timeTwo = timeItem[timeItem.length - 1].split("-");
        timeTv.setText(timeOne[1] + "月" + timeOne[2] + "日" + "-" + timeTwo[1] + "月" + timeTwo[2] + "日");
        dayNightTv.setText(context.getResources().getString(R.string.gong) + timeItem.length + context.getResources().getString(R.string.wan));
        priceTwoTv.setText(listData.getPrice());
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_callPhone://拨打电话
                // Dials whatever number initView copied into phoneTv.
                DialogHelper.callPhone("" + phoneTv.getText(), context);
                break;
            case R.id.linear_luXian: //查看路线，高德地图
                Intent intent = new Intent(context, RouteActivity.class);
                // RouteActivity gets the lodge's position from orderData as two extras: longitude
                // under "jing" and latitude under "wei".
                intent.putExtra("jing", orderData.getLongitude());
                intent.putExtra("wei", orderData.getLatitude());
                startActivity(intent);
                break;
        }

    }


}
