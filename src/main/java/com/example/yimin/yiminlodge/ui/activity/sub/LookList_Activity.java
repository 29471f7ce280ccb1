/*
 * Shows one order passed in the intent, together with its guest list and a countdown for payment.
 * setupContent reads the serialized order and wraps it in a one-item list, and bindViews binds the
 * views. initData starts or skips a 30-minute payment countdown measured from the order's creation
 * time, and loadData turns the order's guest JSON into the two list adapters. initData and
 * loadData both use views bound in bindViews, so bindViews has to run first.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.OrderUser;
import com.example.yimin.yiminlodge.ui.adapter.OrderListAdapter;
import com.example.yimin.yiminlodge.ui.adapter.OrderUserAdapter;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看订单界面
 */

public class LookList_Activity extends BaseActivity implements View.OnClickListener {

    private MyOrderBean.ListData order;
    private ArrayList<MyOrderBean.ListData> orderList = new ArrayList<>();
    private ArrayList<OrderUser> orderUsers = new ArrayList<>();
    private ListView orderListView;
    private TextView payButton;
    private ListView userListView;
    TextView tvTime, tvPayContent;
    LinearLayout payLayout;

    private CountDownTimer countDownTimer;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_look_list);
        activity = this;
        setTitleBar(getResources().getString(R.string.chakanding), getResources().getString(R.string.scr_cancel_order));
        // The order is required, because initData and loadData read it without a null check.
        order = (MyOrderBean.ListData) getIntent().getExtras().getSerializable("data");
        orderList.add(order);

    }

    @Override
    protected void bindViews() {
        orderListView = (ListView) findViewById(R.id.listView_look);

        payButton = (TextView) findViewById(R.id.text_goPay);
        payButton.setOnClickListener(this);
        userListView = (ListView) findViewById(R.id.listView_user);
        tvTime = (TextView) findViewById(R.id.txt_time);
        tvPayContent = (TextView) findViewById(R.id.txt_payCon);
        payLayout = (LinearLayout) findViewById(R.id.linear_pay);
        payLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.txt_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String creatTime = order.getCreatTime();
        Long presentTime = UserUtils.getCurrentTime();    //当前时间
        Long creatLongTime = UserUtils.parseTime(creatTime);
        // Payment is allowed for 30 minutes after creation, which is 1,800,000 ms.
        Long payWindow = 30 * 60 * 1000L;

        // The remaining time is the window minus the elapsed time. An order created 10 minutes ago
        // leaves 1,800,000 - 600,000 = 1,200,000 ms, counted down in 1-second ticks. After more
        // than 30 minutes the result is negative, so the order shows as expired and the pay bar is
        // hidden; exactly 30 minutes gives 0 and still starts the timer.
        if (payWindow - (presentTime - creatLongTime) < 0) {
            tvPayContent.setText(getResources().getString(R.string.dingdanshixiao));
            tvTime.setText(getResources().getString(R.string.dingdanshixiaoqing));
            payLayout.setVisibility(View.GONE);
        } else {
            countDownTimer = new OrderCountDownTimer(this, payWindow - (presentTime - creatLongTime), 1000L);
            countDownTimer.start();
        }
    }

    @Override
    protected void loadData() {
        try {
            // userInformation is a JSON object whose values are objects holding codeId, iphoneNum
            // and name, and each value becomes one OrderUser. A parse error stops reading at that
            // point, and the adapters still show whatever was read before it.
            JSONObject jsonObject = new JSONObject(order.getUserInformation());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject userJson = jsonObject.getJSONObject("" + key);
                orderUsers.add(new OrderUser(userJson.getString("codeId"), userJson.getString("iphoneNum"), userJson.getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userListView.setAdapter(new OrderUserAdapter(activity, orderUsers));
        orderListView.setAdapter(new OrderListAdapter(activity, orderList));
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen, so it no longer updates its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_save:
                    // Opens the cancel screen with this screen's extras, so that screen gets the
                    // same order.
                    launchActivity(CancelList_Activity.class, getIntent().getExtras());
                    break;
                case R.id.text_goPay:

                    Pingpp.createPayment(activity, null);
                    break;

                default:
                    break;
            }
        }
    }
