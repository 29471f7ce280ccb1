/*
 * Shows the price of an order passed in as the serializable extra "data" and starts a Ping++
 * payment when the linear_zhi option is tapped. The SDK's answer comes back through
 * onActivityResult, where its pay_result string is shown as a toast and its error and extra
 * messages are logged.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.pingplusplus.android.Pingpp;

/*去付款的Activity*/

public class GoPay_Activity extends BaseActivity implements View.OnClickListener {


    private TextView payPriceTv;        //房间的价格
    private LinearLayout zhiLayout;     //支付宝
    private LinearLayout weiLayout;     //微信
    private MyOrderBean.ListData orderData;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_go_pay);
        mActivity = this;
        setTitleBar(getResources().getString(R.string.zaixianzhi),null);
    }

    @Override
    protected void initData() {
        //初始化控件和数据
        payPriceTv = (TextView)findViewById(R.id.txt_price);
        // The data extra must be present; its price string is shown unchanged as the amount.
        orderData = (MyOrderBean.ListData) getIntent().getSerializableExtra("data");
        payPriceTv.setText(orderData.getPrice());
        zhiLayout = (LinearLayout)findViewById(R.id.linear_zhi);
        zhiLayout.setOnClickListener(this);
        weiLayout = (LinearLayout)findViewById(R.id.linear_wei);
        weiLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void onResult(int requestCode, Intent data) {

    }

    /*支付回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a successful return with RESULT_OK is handled; other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                //处理返回值
                ToastUtil.showToast(mActivity,result);
                Log.e("error",data.getExtras().getString("error_msg")+"---"+data.getExtras().getString("extra_msg"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only linear_zhi starts a payment here.
        switch (v.getId())
        {
            case R.id.linear_zhi:
                // Hands control to the Ping++ SDK, whose answer arrives in onActivityResult under
                // Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(mActivity, "");
                break;
        }
    }
}
