/*
 * Searches lodges by keyword. initView reads the "find" flag and sets up the result list, an
 * animated loading image and an empty-state view, and initData picks the access token. A popup
 * opened from the choice icon switches the field between destination search and a row of preset
 * tags; each tag only fills the text field. Tapping the search label trims the field and, if it is
 * not empty, sends the keyword and token through search, whose result goes to a SiftSeekCallback
 * bound to this activity.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.adapter.HouseAdapter;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.view.PullToRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @description 民宿筛选
 */

public class SiftSeek_Activity extends BaseActivity implements View.OnClickListener, PullToRefreshView.LoadMoreListener {
    /**
     * Kept so that initView, the popup and the click handlers can read strings and colors.
     */
    private Resources resources;
    private TextView tagTv, searchTv;
    private ImageView backImg, chooseImg;
    private EditText searchEt;
    private PopupWindow popupWindow;
    private LinearLayout tagLayout, loadLayout;
    private SimpleDraweeView loadImg;

    //搜素结果
    ListView listView;
    List<HouseBean> houses;
    HouseAdapter houseAdapter;

    //请求参数
    private String accessToken;
    /**
     * The last trimmed text sent through search; it stays null until the first non-empty search.
     */
    private String keyWord;
    /**
     * True when the launching intent sets "find"; here it only changes the field's hint.
     */
    private boolean findMode;
    View kongView;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_siftseek);
        resources = getResources();
        context = this;
    }

    @Override
    protected void initView() {
        findMode = getIntent().getBooleanExtra("find", false);
        backImg = (ImageView) findViewById(R.id.txt_seek_back);
        searchTv = (TextView) findViewById(R.id.txt_seek_searchtv);
        chooseImg = (ImageView) findViewById(R.id.siftweek_aty_chioceimg);
        searchEt = (EditText) findViewById(R.id.siftweek_aty_search_et);
        if (findMode) {
            searchEt.setHint(resources.getString(R.string.直接搜索民宿名称));
        }
        listView = (ListView) findViewById(R.id.txt_seek_lv);
        loadLayout = (LinearLayout) findViewById(R.id.siftweek_aty_load_ll);
        loadImg = (SimpleDraweeView) findViewById(R.id.siftweek_aty_load);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri("res://" + getPackageName() + "/" + R.drawable.loading).build();
        loadImg.setController(controller);

        kongView = LayoutInflater.from(this).inflate(R.layout.kongview, null);
        // The list's empty view has to be in the layout: it joins the list's frame, hidden until a search finds nothing.
        kongView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(kongView);
        TextView kongTv = (TextView) kongView.findViewById(R.id.kongview_tv);
        // The empty-state text is set once here and never changes afterwards.
        kongTv.setText(resources.getString(R.string.抱歉没有搜索到相关民宿));

        backImg.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        chooseImg.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        UserBean.User user = UserUtils.getUser(this);
        if (user == null) {
            // Without a stored user, the fixed string is sent as the token.
            accessToken = "101010101010";
        } else {
            accessToken = user.getAccessToken();
        }
    }

    /**
     * 搜索
     */
    private void search(String name) {
        // The chain gets the search URL, this activity, and the keyWord and accessToken pairs,
        // then a new SiftSeekCallback bound to this activity.
        b_2.g().a(ApiConfig.SEARCH_URL)
                .a(this)
                .a("keyWord", name)
                .a("accessToken", accessToken)
                .a()
                .b(new SiftSeekCallback(this));
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {

    }

    /**
     * 搜索框
     */
    private void showSearchPopup() {
        // The popup and its views are built only on the first call and then reused. tagTv and
        // tagLayout stay set afterwards, and the popup click handlers depend on that.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.shouye_search_pop, null);
            TextView mudiTv = (TextView) popupView.findViewById(R.id.shou_search_pop_mudi);//搜索目的地
            tagTv = (TextView) popupView.findViewById(R.id.shou_search_pop_tag);//搜索按tag
            TextView wenyiTv = (TextView) popupView.findViewById(R.id.shou_search_pop_tag_wenyi);
            TextView wennuanTv = (TextView) popupView.findViewById(R.id.shou_search_pop_wennuan);
            TextView qingsheTv = (TextView) popupView.findViewById(R.id.shou_search_pop_qingshe);
            TextView tianTv = (TextView) popupView.findViewById(R.id.shou_search_pop_tag_tian);
            tagLayout = (LinearLayout) popupView.findViewById(R.id.shou_search_pop_tag_ll);
            mudiTv.setOnClickListener(this);
            tagTv.setOnClickListener(this);
            wenyiTv.setOnClickListener(this);
            wennuanTv.setOnClickListener(this);
            qingsheTv.setOnClickListener(this);
            tianTv.setOnClickListener(this);
            // The final true makes the popup focusable, and the interceptor set next receives its
            // touches.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new SiftSeekTouchListener(this));
        }
        // Every call resets the tag label to white, undoing the green it gets when the tag row is
        // opened.
        tagTv.setTextColor(resources.getColor(R.color.white));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_seek_back:
                finish();
                break;
            case R.id.siftweek_aty_chioceimg:
                showSearchPopup();
                // showSearchPopup must run first because popupWindow is null until then. The popup
                // drops below chooseImg, shifted 20 pixels left.
                popupWindow.showAsDropDown(chooseImg,-20,0);
                break;
            case R.id.txt_seek_searchtv:
                //开始搜索
                keyWord = searchEt.getText().toString().trim();
                // Whitespace-only input trims to empty, so it shows the toast and sends no
                // request.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.show(this, "请输入搜索内容");
                    break;
                }
                search(keyWord);
                break;
            case R.id.shou_search_pop_mudi:
                // Clearing the text lets the destination hint show. The popup closes and the tag
                // row hides, so the next opening starts collapsed.
                searchEt.setText("");
                searchEt.setHint(resources.getString(R.string.搜索目的地));
                popupWindow.dismiss();
                tagLayout.setVisibility(View.GONE);
                break;
            case R.id.shou_search_pop_tag:
                // Green marks tag mode while the row is open; the next showSearchPopup call turns
                // it back to white.
                tagTv.setTextColor(resources.getColor(R.color.green));
                tagLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shou_search_pop_tag_wenyi:
                // Tag choices only put the tag's text in the field; the user still has to tap the
                // search label to search.
                searchEt.setText(resources.getString(R.string.wenyi));
                popupWindow.dismiss();
                tagLayout.setVisibility(View.GONE);
                break;
            case R.id.shou_search_pop_wennuan:
                searchEt.setText(resources.getString(R.string.wennuan));
                popupWindow.dismiss();
                tagLayout.setVisibility(View.GONE);
                break;
            case R.id.shou_search_pop_qingshe:
                searchEt.setText(resources.getString(R.string.qingshe));
                popupWindow.dismiss();
                tagLayout.setVisibility(View.GONE);

                break;
            case R.id.shou_search_pop_tag_tian:
                searchEt.setText(resources.getString(R.string.tianyuan));
                popupWindow.dismiss();
                tagLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Nothing is loaded here, so this listener never adds results.
     */
    @Override
    public void onLoadMore(PullToRefreshView view) {

    }
}
