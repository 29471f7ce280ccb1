/*
 * Shows a paged list of stories with a two-option sort popup and pull-to-refresh. bindViews wires
 * the views, starts the loading animation and calls loadStories, which sends pageNum and sortParam
 * through requestStories. StoryResponseCallback then calls handleStoryResponse or handleError. The
 * shared fields pageNum, sortParam and loadMode decide what is fetched and whether the result
 * replaces or extends stories. The sort click listeners in this package change those fields
 * directly before calling loadStories.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.DataPresenter;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.NetworkUtil;
import com.example.yimin.yiminlodge.util.ResultView;
import com.example.yimin.yiminlodge.bean.PopUpWindowsBean;
import com.example.yimin.yiminlodge.bean.StoryBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.StoryDetailAty;
import com.example.yimin.yiminlodge.ui.adapter.PopUpWindowsListAdapter;
import com.example.yimin.yiminlodge.ui.adapter.StoryAdapter;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.example.yimin.yiminlodge.view.PullToRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryListFragment extends BaseFragment implements View.OnClickListener, ResultView, PullToRefreshView.LoadMoreListener, PullToRefreshView.OnRefreshListener{


    private LinearLayout sortBar;
    private TextView defaultSortText;
    ImageView sortArrow;
    private TextView comprehensiveSortText;
    /**
     * SortItemClickListener calls clearSelection on this adapter, and the adapter is built over
     * the same sortOptions list that the click handlers edit.
     */
    PopUpWindowsListAdapter sortOptionAdapter;
    private StoryAdapter storyAdapter;
    ListView storyListView;
    public PullToRefreshView pullToRefreshView;
    private DataPresenter unusedHelper;
    /**
     * Created once per fragment, with the activity it is attached to.
     */
    public PopupWindow sortPopup;
    String sortParam = "1";// 1-浏览量由多到少；2-浏览量由少到多
    /**
     * 1-based page asked for next. onLoadMore raises it before the request, and handleError lowers
     * it again when that append fails.
     */
    int pageNum = 1;
    /**
     * 1 means the next successful response is appended. Only onLoadMore sets it;
     * handleStoryResponse, handleError and onRefresh clear it.
     */
    private int loadMode = 0;
    LinearLayout loadLayout;
    SimpleDraweeView loadImage;

    /**
     * Index 0 is views high to low and index 1 is low to high. SortItemClickListener turns a
     * position into sortParam by adding one.
     */
    ArrayList<PopUpWindowsBean> sortOptions = new ArrayList<>();

    /**
     * A non-append load replaces this reference with the parsed list. The row click listener reads
     * the field at tap time, so it always indexes the current list.
     */
    private ArrayList<StoryBean.DataBean> stories = new ArrayList<>();
    public StoryListFragment(){
        super();
    }

    public StoryListFragment(Context context, int layoutId){
        super(context, layoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // appContext is read through the class name by StoryResponseCallback, so each attach
        // replaces the one value that every reader of the field sees.
        appContext = activity;
    }

    @Override
    protected void bindViews(View rootView, Bundle bundle) {

        // Runs first so that sortPopup exists before any handler dismisses it. Its list gets no
        // adapter on this call because sortOptionAdapter is assigned further down; the calls in
        // onClick rebuild the content with the adapter.
        showSortPopup();
        sortBar = (LinearLayout)rootView.findViewById(R.id.linear_zonghe);
        sortBar.setOnClickListener(this);

        sortArrow = (ImageView)rootView.findViewById(R.id.img_jiantou);
        storyListView = (ListView)rootView.findViewById(R.id.listView_story_fm);
        defaultSortText = (TextView)rootView.findViewById(R.id.txt_moRen);
        defaultSortText.setOnClickListener(this);
        comprehensiveSortText = (TextView)rootView.findViewById(R.id.txt_zongHe);
        comprehensiveSortText.setOnClickListener(this);
        // The default tab starts highlighted, matching the initial sortParam "1".
        defaultSortText.setTextColor(getResources().getColor(R.color.maingreen));
        sortOptionAdapter = new PopUpWindowsListAdapter(appContext, sortOptions);
        pullToRefreshView = (PullToRefreshView)rootView.findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setOnRefreshListener(StoryListFragment.this);
        pullToRefreshView.setLoadMoreListener(StoryListFragment.this);

        storyListView.setOnScrollListener(new ScrollLogListener(this));
        storyAdapter = new StoryAdapter(appContext, stories);
        storyListView.setAdapter(storyAdapter);
        // Opens StoryDetailAty with the tapped story's id, link, image and title, indexing stories
        // by the row position.
        storyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoryBean.DataBean story = stories.get(position);
                startActivity(new Intent(appContext, StoryDetailAty.class).putExtra("storyid", story.getStoryId())
                        .putExtra("link", story.getStoryHtmlAddress()).putExtra("img", story.getStoryImage())
                        .putExtra("title", story.getStoryTitle()));
            }
        });

        loadLayout = (LinearLayout)rootView.findViewById(R.id.layout_load);
        loadImage = (SimpleDraweeView)rootView.findViewById(R.id.simple_load);

        // Tapping the loading image retries the load with the current page and sort.
        loadImage.setOnClickListener(this);

        // The loading layout stays visible until StoryResponseCallback hides it on a reply or
        // shows the failure image.
        showLoadingImage();
        loadStories();

    }

    @Override
    protected void setupListeners() {
        // Two options are added, with the first checked to match the default sortParam "1".
        sortOptions.add(new PopUpWindowsBean("浏览 多—少", true));
        sortOptions.add(new PopUpWindowsBean("浏览 少—多", false));
    }

    @Override
    protected void initData() {

    }



    @Override
    protected void onActivityResultData(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.txt_moRen:
                // Choosing the default tab forces option 0, sort "1" and page 1. It reloads even
                // when that sort is already active.
                defaultSortText.setTextColor(getResources().getColor(R.color.maingreen));
                comprehensiveSortText.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                sortOptions.get(0).setCheck(true);
                sortOptions.get(1).setCheck(false);
                sortOptionAdapter.setData(sortOptions);
                sortParam = "1";
                pageNum = 1;
                sortArrow.setImageResource(R.mipmap.heibiao);
                sortPopup.dismiss();

                loadStories();
                break;
            case R.id.linear_zonghe:
                // The content is rebuilt on every tap but the PopupWindow instance is kept, so
                // isShowing reflects the same window and each tap toggles it.
                showSortPopup();
                if (sortPopup.isShowing()){
                    sortPopup.dismiss();
                    sortArrow.setImageResource(R.mipmap.lvbiao);
                } else {
                    sortArrow.setImageResource(R.mipmap.lvshang);
                    defaultSortText.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                    comprehensiveSortText.setTextColor(getResources().getColor(R.color.maingreen));
                    sortPopup.showAsDropDown(defaultSortText, 0, 0);
                }
                break;

            // Same toggle as the sort bar, so either view opens or closes the popup.
            case R.id.txt_zongHe:
                showSortPopup();
                if (sortPopup.isShowing()){
                    sortPopup.dismiss();
                    sortArrow.setImageResource(R.mipmap.lvbiao);
                } else {
                    sortArrow.setImageResource(R.mipmap.lvshang);
                    defaultSortText.setTextColor(getResources().getColor(R.color.fontColorPrimary));
                    comprehensiveSortText.setTextColor(getResources().getColor(R.color.maingreen));
                    sortPopup.showAsDropDown(defaultSortText, 0, 0);
                }
                break;

            // A tap on the failure image asks for the same page again.
            case R.id.simple_load:
                loadStories();
                break;

            default:
                break;
        }

    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshView) {
        Log.e("refresh", "上拉加载");
        // loadMode is set before the request so the reply is appended. For example, pageNum 3
        // becomes 4, and a failed load brings it back to 3.
        loadMode = 1;
        pageNum = pageNum+1;
        loadStories();

    }

    @Override
    public void onRefresh(PullToRefreshView pullToRefreshView) {

        // A pull-down always restarts from page 1 and replaces the list, even after earlier
        // pull-ups.
        pageNum = 1;
        loadMode = 0;
        Log.e("refresh", "下拉刷新");
        loadStories();

    }


    @Override
    public void handleStoryResponse(String response){
        // Both indicators are stopped whichever gesture started the load.
        pullToRefreshView.finishRefresh();
        pullToRefreshView.finishLoadMore();

        StoryBean storyBean = JsonUtil.fromJson(response, StoryBean.class);
        // When appending, page 2 is added after page 1's rows. Otherwise the list is cleared and
        // replaced.
        if (loadMode == 1) {
            stories.addAll(storyBean.getData().getHotelList());
            loadMode = 0;
        } else {
            stories.clear();
            // stories now points at the parsed list, and setData below hands that new reference to
            // the adapter.
            stories = storyBean.getData().getHotelList();
        }

        storyAdapter.setData(stories);

    }

    /**
     * No page arrived: both indicators stop, and the page a pull-up asked for is asked for again
     * by the next one.
     */
    @Override
    public void handleError(String errorText) {
        pullToRefreshView.finishRefresh();
        pullToRefreshView.finishLoadMore();
        if (loadMode == 1) {
            // Example: a pull-up raised pageNum from 2 to 3, and the failure returns it to 2 so
            // the next pull-up asks for 3 again.
            pageNum = pageNum - 1;
            loadMode = 0;
        }
    }

    final void loadStories(){
        // While offline no request is sent and no message shown; the load ends as a failed one.
        if (NetworkUtil.isConnected(appContext)) {
            HashMap<String, String> params = new HashMap<>();
            // The same fixed accessToken is sent whoever is signed in.
            params.put("accessToken", "101010101010");
            params.put("pageNum", pageNum+"");
            params.put("comprehensive", sortParam);
            // Both branches send the same request and differ only in the log line. Append or
            // replace is decided later, from loadMode, in handleStoryResponse.
            if (loadMode == 1) {
                requestStories(ApiConfig.STORY_LIST_URL, params);
                Log.e("shang","上啦");
            } else {
                requestStories(ApiConfig.STORY_LIST_URL, params);
                Log.e("shang","下啦");
            }
        } else {
            // Only the image is swapped to the failure drawable; loadLayout keeps whatever
            // visibility it already had.
            loadImage.setImageResource(R.drawable.jiazaishibai);
            handleError(getResources().getString(R.string.wuwangluo));
        }
    }

    /**
     * 排序弹窗
     */

    public void showSortPopup(){
        // Inflated with no parent, because the view becomes the popup's content below.
        View popupView = LayoutInflater.from(appContext).inflate(R.layout.item_popupwindoews_select, null);
        ListView sortListView = (ListView)popupView.findViewById(R.id.listView_item);
        sortListView.setAdapter(sortOptionAdapter);

        // The slide-in animation is restarted on the new content each time the popup is rebuilt.
        popupView.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_top_in));

        // Created once per fragment; later calls only swap in new content.
        if (sortPopup == null) {
            sortPopup = new PopupWindow(getActivity());
            sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            // Because the popup is neither focusable nor outside-touchable, outside taps and the
            // back key leave it open. The handlers here and in SortItemClickListener dismiss it.
            sortPopup.setFocusable(false);
            sortPopup.setOutsideTouchable(false);
        }
        sortPopup.setContentView(popupView);

        // Each rebuilt list gets a new listener bound to this fragment.
        sortListView.setOnItemClickListener(new SortItemClickListener(StoryListFragment.this));

    }



    /**
     * 请求数据时的加载动画
     */
    public void showLoadingImage(){
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setUri("res://"+getActivity().getPackageName()+"/"+R.drawable.loading)
                .build();
        loadImage.setController(controller);
        loadLayout.setVisibility(View.VISIBLE);

    }

    public void requestStories(String url, HashMap<String, String> params) {
        // Passes the url, this fragment and the parameters along the request chain, with a new
        // StoryResponseCallback receiving the reply.
        com.d.a.a.b_2.g().a(url).a(this).a(params).a().b(new StoryResponseCallback(this));
    }

}
