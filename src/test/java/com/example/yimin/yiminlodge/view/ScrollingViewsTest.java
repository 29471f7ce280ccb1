package com.example.yimin.yiminlodge.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.yimin.yiminlodge.util.ScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScrollingViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshView pullView() {
        PullToRefreshView view = new PullToRefreshView(context);
        view.addView(new ListView(context));
        view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshView v) {
                calls.add("refresh");
            }
        });
        view.setLoadMoreListener(new PullToRefreshView.LoadMoreListener() {
            @Override
            public void onLoadMore(PullToRefreshView v) {
                calls.add("more");
            }
        });
        layout(view, 800);
        return view;
    }

    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    private static void drag(View view, float from, float to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void pullingDownRefreshesOnceUntilFinished() {
        PullToRefreshView view = pullView();
        drag(view, 100, 400);
        drag(view, 100, 400);
        assertEquals("[refresh]", calls.toString());
        view.finishRefresh();
        drag(view, 100, 400);
        assertEquals("[refresh, refresh]", calls.toString());
    }

    @Test
    public void pullingUpLoadsMore() {
        PullToRefreshView view = pullView();
        drag(view, 400, 100);
        assertEquals("[more]", calls.toString());
    }

    @Test
    public void aShortPullDoesNothing() {
        drag(pullView(), 100, 160);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void myScrollViewReportsThePosition() {
        MyScrollView scrollView = new MyScrollView(context);
        LinearLayout page = new LinearLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(480, 2000));
        page.setMinimumHeight(2000);
        scrollView.addView(page);
        scrollView.setScrollListener(new ScrollListener() {
            @Override
            public void toggleTitleBar(int scrollY) {
                calls.add("" + scrollY);
            }
        });
        layout(scrollView, 800);
        scrollView.scrollTo(0, 450);
        assertEquals("[450]", calls.toString());
    }
}
