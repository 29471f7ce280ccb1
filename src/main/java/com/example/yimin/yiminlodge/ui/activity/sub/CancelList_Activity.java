/*
 * Cancels one order with a reason chosen from radio buttons. init reads the serialized order, and
 * initView parses the order's information JSON into MyOrderDataBean. initView then shows the
 * homestay title with the order's price and wires the confirm button. onClick sends the order id,
 * the stored user's id and token and the checked button's text to the cancel endpoint, with
 * CancelListCallback taking the answer.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.MyOrderDataBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

/**
 * 取消订单: cancels the order of the "data" extra (from LookList_Activity) with the chosen reason.
 */
public class CancelList_Activity extends BaseActivity implements View.OnClickListener {
    private MyOrderBean.ListData order;
    private RadioGroup reasonGroup;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cancel_list);
        setTitleBar(getResources().getString(R.string.scr_cancel_order), null);
        // getExtras is read without a null check, so the screen must be started with a bundle
        // holding the order under "data".
        order = (MyOrderBean.ListData) getIntent().getExtras().getSerializable("data");
    }

    @Override
    protected void initView() {
        MyOrderDataBean orderData = JsonUtil.fromJson(order.getInformation(), MyOrderDataBean.class);
        ((TextView) findViewById(R.id.scr_cancel_info)).setText(orderData.getHotelTitle() + "\n"
                + getResources().getString(R.string.heji) + order.getPrice());
        reasonGroup = (RadioGroup) findViewById(R.id.scr_cancel_reasons);
        findViewById(R.id.scr_cancel_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserBean.User user = UserUtils.getUser(context);
        // The reason sent is the label text of the checked button, found by the id that the
        // RadioGroup reports.
        com.d.a.a.b_2.g()
                .a(ApiConfig.CANCEL_ORDER_URL)
                .a(this)
                .a("orderId", order.getOrderId())
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a("reason", ((RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId())).getText().toString())
                .a()
                .b(new CancelListCallback(this, context));
    }
}
