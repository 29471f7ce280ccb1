/*
 * Shows the discovery list. setupListeners builds a token map and hands it to postRequest, which
 * disables the loading image and passes a new FindCallback. That callback calls showFindList with
 * a "200" response, which parses it into findData and fills the list. Tapping the loading image
 * repeats the request, and each category row opens the details screen with the last parsed
 * findData. setupListeners and the click handlers need bindViews to have set loadImage and
 * loadLayout first.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.adapter.FindListAdapter;
import com.example.yimin.yiminlodge.ui.activity.sub.ListDetails_Activity;
import com.example.yimin.yiminlodge.ui.activity.sub.SiftSeek_Activity;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.example.yimin.yiminlodge.view.ObservableScrollView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class FindFragment extends BaseFragment implements View.OnClickListener{

    private TextView searchText;
    private LinearLayout warmLayout, natureLayout, qingsheLayout, cultureLayout;
    private ListView listView;
    /**
     * Package-private so FindCallback can show this layout and swap the image after an error.
     */
    LinearLayout loadLayout;
    /**
     * Also acts as the retry button; clicks on it are routed to onClick.
     */
    SimpleDraweeView loadImage;
    /**
     * Stays null until showFindList has parsed a response, so a category tap before then puts a
     * null bean into the details intent.
     */
    private FindBean findData;

    private LinearLayout titleLayout;
    private ObservableScrollView findScrollView;

    /**
     * Read once in bindViews; when it is null every request sends the fixed token string instead
     * of a user token.
     */
    private UserBean.User user;

    public FindFragment() {
    }

    public FindFragment(Context context, int layoutResID) {
        super(context, layoutResID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // appContext is read statically as FindFragment.appContext by FindCallback for its toast.
        this.appContext = activity;
    }

    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {

        user = UserUtils.getUser(appContext);

        // 当前界面数据初始化
        searchText = (TextView) view.findViewById(R.id.txt_souSuo);
        searchText.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listView_find);

        // 加载中的动画，点击可重新加载
        loadLayout = (LinearLayout) view.findViewById(R.id.layout_load);
        loadImage = (SimpleDraweeView) view.findViewById(R.id.simple_load);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri("res://" + getActivity().getPackageName() +
                        "/" + R.drawable.loading).build();
        loadImage.setController(controller);
        loadImage.setOnClickListener(this);

        warmLayout = (LinearLayout) view.findViewById(R.id.linear_wenNuan);
        warmLayout.setOnClickListener(this);

        natureLayout = (LinearLayout) view.findViewById(R.id.linear_tianYuan);
        natureLayout.setOnClickListener(this);

        qingsheLayout = (LinearLayout) view.findViewById(R.id.linear_qingShe);
        qingsheLayout.setOnClickListener(this);

        cultureLayout = (LinearLayout) view.findViewById(R.id.linear_wenYi);
        cultureLayout.setOnClickListener(this);


        //初始化标题栏
        findScrollView = (ObservableScrollView) view.findViewById(R.id.fm_find_sc);
        titleLayout = (LinearLayout) view.findViewById(R.id.fm_find_title_ll);

    }

    @Override
    protected void setupListeners() {

        // A logged-out user gets the fixed token string, so the request still carries an
        // accessToken key.
        HashMap<String, String> map = new HashMap<>();
        if (user == null) {
            map.put("accessToken", "101010101010");
        } else {
            map.put("accessToken", user.getAccessToken());
        }

        postRequest(ApiConfig.FIND_URL, map);
        // Stays visible until showFindList hides it; after an error FindCallback keeps it shown
        // with the failure image.
        loadLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_souSuo:
                Intent intent = new Intent(appContext, SiftSeek_Activity.class);
                intent.putExtra("find", true);   //搜索页面，从发现进入
                startActivity(intent);
                break;

            case R.id.linear_wenNuan:
                openDetails("3");
                break;

            case R.id.linear_tianYuan:
                openDetails("2");
                break;

            case R.id.linear_qingShe:
                openDetails("4");
                break;

            case R.id.linear_wenYi:
                openDetails("1");
                break;

            // Retry path: rebuilds the same token map as setupListeners and restores the loading
            // animation before sending again.
            case R.id.simple_load:
                HashMap<String, String> map = new HashMap<>();
                if (user == null) {
                    map.put("accessToken", "101010101010");
                } else {
                    map.put("accessToken", user.getAccessToken());
                }
                // A new controller replaces the failure image that FindCallback set with
                // setImageResource.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri("res://" + getActivity().getPackageName() +
                                "/" + R.drawable.loading).build();
                loadImage.setController(controller);
                postRequest(ApiConfig.FIND_URL, map);
                loadLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives the label string and findData. The bean sits under key "bean" in a Bundle stored as
     * extra "bundle", so the receiver must unwrap both.
     */
    public void openDetails(String label) {
        Intent intent = new Intent(appContext, ListDetails_Activity.class);
        intent.putExtra("label", label);

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", findData);
        intent.putExtra("bundle", bundle);

        startActivity(intent);
    }


    public void postRequest(String url, HashMap<String, String> mapParams) {
        // Stops a tap on the loading image from starting a second request while one is pending;
        // FindCallback re-enables it on both outcomes.
        loadImage.setClickable(false);

        com.d.a.a.b_2.g()
                .a(url)
                .a(this)
                .a(mapParams)
                .a()
                .b(new FindCallback(FindFragment.this));

    }

    void showFindList(String response) {
        findData = JsonUtil.fromJson(response, FindBean.class);

        // 去掉没有数据的栏目
        ArrayList<FindBean.FindListData> dataList = new ArrayList<FindBean.FindListData>();
        // Keeps only sections whose list is non-empty: with list sizes 2, 0, 5 the adapter gets
        // the first and third sections, while the full findData is still passed alongside.
        for (int i = 0; i < findData.getData().getFindAddressList().size(); i++) {
            if (findData.getData().getFindAddressList().get(i).getList().size() != 0) {
                dataList.add(findData.getData().getFindAddressList().get(i));
            }
        }
        listView.setAdapter(new FindListAdapter(appContext, dataList, findData));

        loadLayout.setVisibility(View.GONE);
    }


}
