/*
 * Checks that the house list pages, filters and sorts, that it copes with missing find data, and
 * that keyword search works. The list screen is seeded with a FindBean parsed from the test
 * server's "find" answer. Tapping a bar control opens a popup whose list or grid is driven through
 * pick, and results that arrive asynchronously are polled with TestServer.await.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseListAndSearchTest {
    static {
        TestServer.start();
    }

    /**
     * Builds the row view from the adapter and passes it in, so click listeners that read the
     * clicked view get a real one rather than null.
     */
    private static void pick(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void houseListPagesFiltersAndSorts() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", JsonUtil.fromJson(TestServer.post("find"), FindBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetails_Activity.class).putExtra("bundle", bundle);
        ListDetails_Activity list = Robolectric.buildActivity(ListDetails_Activity.class, intent).setup().get();
        // After the first page, 10 houses are shown and page points at page 2 as the next one to
        // request.
        assertTrue(TestServer.await(() -> list.addressAdapter.getCount() == 10 && list.page == 2));

        // Loading more finds nothing, so a toast appears and the count stays at 10.
        list.onLoadMore(list.refreshView);
        assertTrue(TestServer.await(() -> "没有符合您条件的民宿".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(10, list.addressAdapter.getCount());

        list.findViewById(R.id.linear_biao).performClick();
        // Choosing item 3 in this popup leaves 3 houses, each of type 4.
        pick((AdapterView<?>) list.popupWindow.getContentView().findViewById(R.id.listView_item), 3);
        assertTrue(TestServer.await(() -> list.addressAdapter.getCount() == 3));
        for (int i = 0; i < 3; i++) assertEquals(4, list.addressAdapter.getItem(i).getType());

        list.findViewById(R.id.linear_zong).performClick();
        pick((AdapterView<?>) list.popupWindow.getContentView().findViewById(R.id.listView_item), 2);
        // page returns to 2, which shows the sorted list was loaded afresh from its first page.
        assertTrue(TestServer.await(() -> list.page == 2));
        // The first three houses' minimum prices must not rise from one row to the next.
        for (int i = 1; i < 3; i++) assertTrue(list.addressAdapter.getItem(i - 1).getHotelMinimumprice() >= list.addressAdapter.getItem(i).getHotelMinimumprice());

        list.findViewById(R.id.txt_list_mu).performClick();
        // Item 3 of this popup's grid narrows the list to a single named house.
        pick((AdapterView<?>) list.popupWindow.getContentView().findViewById(R.id.gridView_item), 3);
        assertTrue(TestServer.await(() -> list.addressAdapter.getCount() == 1));
        assertEquals("苍山下的白房子", list.addressAdapter.getItem(0).getHotelTitle());

        list.findViewById(R.id.linear_biao).performClick();
        pick((AdapterView<?>) list.popupWindow.getContentView().findViewById(R.id.listView_item), 1);
        // Another choice in the first popup matches nothing, so the empty view shows and the
        // adapter holds no rows.
        assertTrue(TestServer.await(() -> list.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, list.addressAdapter.getCount());
    }

    @Test
    public void houseListWithoutTheFindDataNeitherAsksNorCrashes() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", null); // the find page's data before its first answer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetails_Activity.class).putExtra("label", "3").putExtra("bundle", bundle);
        // Without the find data, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ListDetails_Activity.class, intent).setup().get().isFinishing());

        // With an empty FindBean the screen stays open, but neither tap opens a popup.
        bundle.putSerializable("bean", new FindBean());
        ListDetails_Activity list = Robolectric.buildActivity(ListDetails_Activity.class, intent.putExtra("bundle", bundle)).setup().get();
        list.findViewById(R.id.linear_zong).performClick();
        list.findViewById(R.id.linear_biao).performClick();
        assertNull(list.popupWindow);
    }

    @Test
    public void searchShowsTheMatchingHomestays() {
        SiftSeek_Activity seek = Robolectric.buildActivity(SiftSeek_Activity.class).setup().get();
        // The loading area is hidden before any search.
        assertEquals(View.GONE, seek.findViewById(R.id.siftweek_aty_load_ll).getVisibility());
        ((EditText) seek.findViewById(R.id.siftweek_aty_search_et)).setText(" 洱海 ");
        seek.findViewById(R.id.txt_seek_searchtv).performClick();
        assertTrue(TestServer.await(() -> seek.listView.getAdapter() != null));
        assertEquals(1, seek.houses.size());
        assertEquals("洱海日出", seek.houses.get(0).getHotelTitle());

        ((EditText) seek.findViewById(R.id.siftweek_aty_search_et)).setText("无此民宿");
        seek.findViewById(R.id.txt_seek_searchtv).performClick();
        // A search with no match leaves houses null and shows the empty view; the choice image
        // then opens a popup.
        assertTrue(TestServer.await(() -> seek.houses == null));
        assertTrue(seek.kongView.isShown());
        seek.findViewById(R.id.siftweek_aty_chioceimg).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
