/*
 * Covers the booking flow through date choice, guest list, guest editor, booking and payment, and
 * an unpaid order's countdown. A screen started by another is opened with open, which only peeks
 * at the queued intent, and its result goes back through answer, which removes that intent, so
 * each open must be followed by answer before the next open. Server state is set up directly with
 * TestServer.post, and asynchronous answers are polled with TestServer.await. Each test logs in
 * its own phone number, so guest lists and orders from different tests do not mix.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.CalendarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    static {
        // Runs once per class so every test finds the server already up.
        TestServer.start();
    }

    /**
     * Peeks without removing, so a later answer can still take this intent off the queue; the
     * assertion fails early if a different screen was started.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the started activity's result back to the one that started it. */
    private static void answer(Activity from, Activity started) {
        // The started screen must have finished, which is the point where its result code and
        // intent are set; getNextStartedActivity also removes the intent that open only peeked at.
        assertTrue(started.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Passes a null view, so only the position, reused as the id, reaches the grid's click
     * listener.
     */
    private static void tap(AdapterView<?> grid, int position) {
        grid.performItemClick(null, position, position);
    }

    /**
     * Adds a guest for the given token with a fixed phone number and returns the new id read from
     * data.people.id; the call throws if any of those members is missing from the answer.
     */
    private static int guest(String token, String name, String codeId) throws Exception {
        String answer = TestServer.post("add_guest", "accessToken", token, "name", name, "codeId", codeId, "iphoneNum", "13911112222");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("people").get("id").getAsInt();
    }

    @Test
    public void aStayAcrossTwoMonthsCountsItsNightsAndPrices() {
        Calendar today = Calendar.getInstance();
        // month is 1 to 12 and last is the number of days in the current month.
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1, last = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        // December rolls over to January of the next year, for example month 12 gives next 1 and
        // nextYear year + 1.
        int nextYear = month == 12 ? year + 1 : year, next = month == 12 ? 1 : month + 1;
        // Weekday 100, the wPric rate 150 and the festival rate 300, with the festival set to day
        // 01 of next month in zero-padded year-month-day form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateChoiceAty.class).putExtra("pingprice", 100)
                .putExtra("wPric", 150).putExtra("jiePric", 300).putExtra("nohouse", "")
                .putExtra("festival", String.format("%d-%02d-01", nextYear, next));
        DateChoiceAty dates = Robolectric.buildActivity(DateChoiceAty.class, intent).setup().get();
        // Grid cell of the month's last day, which is leading blanks plus day minus one; for
        // example 3 blanks and 31 days give cell 33.
        int checkIn = CalendarUtil.getLeadingBlanks(year, month) + last - 1;
        tap((AdapterView<?>) dates.findViewById(R.id.date_choice_one_dategv), checkIn);
        // Cell blanks + 1 in the second grid is day 2, so the stay covers two nights: the last day
        // of this month and day 1 of the next.
        tap((AdapterView<?>) dates.findViewById(R.id.date_choice_two_dategv), CalendarUtil.getLeadingBlanks(nextYear, next) + 1);
        dates.findViewById(R.id.date_choice_aty_ok).performClick();

        // The last night costs 150 when its cell is in grid column 6 or 0 ((checkIn + 1) % 7 gives
        // 0 or 1) and 100 otherwise, and the second night is the festival at 300. For example cell
        // 33 gives 34 % 7 = 6, so 100, and the total is 400.
        int lastNight = (checkIn + 1) % 7 <= 1 ? 150 : 100;
        Intent result = shadowOf(dates).getResultIntent();
        assertEquals(2, shadowOf(dates).getResultCode());
        assertEquals(2, result.getIntExtra("how", 0));
        assertEquals(lastNight + 300, result.getIntExtra("price", 0));
        // The start and end strings carry no zero padding, unlike the festival extra.
        assertEquals(year + "-" + month + "-" + last, result.getStringExtra("start"));
        assertEquals(nextYear + "-" + next + "-2", result.getStringExtra("end"));
    }

    @Test
    public void aStayInTheSecondGridLeavesTheFirstUnmarkedAndEveryDayShowsItsPrice() {
        // Only the weekday price is given, with no closed days and no festival.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateChoiceAty.class).putExtra("pingprice", 100)
                .putExtra("nohouse", "").putExtra("festival", "");
        DateChoiceAty dates = Robolectric.buildActivity(DateChoiceAty.class, intent).setup().get();
        AdapterView<?> first = (AdapterView<?>) dates.findViewById(R.id.date_choice_one_dategv);
        AdapterView<?> second = (AdapterView<?>) dates.findViewById(R.id.date_choice_two_dategv);
        // Cells 14 and 16 of the second grid lie past any leading blanks, so both taps hit real
        // days of next month.
        tap(second, 14);
        tap(second, 16);
        // lastDay steps back from the end past trailing cells dated "0" until it reaches the first
        // month's last real day.
        int size = dates.firstMonthDays.size(), lastDay = size - 1, blank = 0;
        while ("0".equals(dates.firstMonthDays.get(lastDay).getDate())) lastDay--;
        // That day's cell must draw a plain white background, which shows the first grid carries
        // no range marking.
        assertEquals(Color.WHITE, ((ColorDrawable) first.getAdapter().getView(lastDay, null, first).getBackground()).getColor());

        // a filler cell's view drawn again for a day, as a scrolling grid reuses it
        while (!"0".equals(dates.allDayBeans.get(blank).getDate())) blank++;
        // The filler cell found in allDayBeans belongs to the first grid when its index is below
        // size; otherwise it is shifted by size into the second grid.
        View filler = blank < size ? first.getAdapter().getView(blank, null, first) : second.getAdapter().getView(blank - size, null, second);
        // Handing the filler view in as convertView makes the adapter reuse it, and the price line
        // under the day must become visible again.
        View day = first.getAdapter().getView(lastDay, filler, first);
        assertEquals(View.VISIBLE, day.findViewById(R.id.day_botoom_tv).getVisibility());
    }

    @Test
    public void twoGuestsDeletedBeforeTheFirstAnswerAreTheOnesRemoved() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900002601");
        guest(token, "甲", "110101199001016666");
        guest(token, "乙", "110101199001017777");
        guest(token, "丙", "110101199001018888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuZhuPeoListAty.class).putExtra("idStr", "");
        RuZhuPeoListAty list = Robolectric.buildActivity(RuZhuPeoListAty.class, intent).setup().get();
        // The list is filled asynchronously, so the test waits for all three guests.
        assertTrue(TestServer.await(() -> list.adapter != null && list.adapter.getCount() == 3));
        ListView rows = list.listView;
        // Taken before any delete so that, after the list shrinks, this view still belongs to the
        // third guest.
        View third = rows.getAdapter().getView(2, null, rows).findViewById(R.id.ruzhupeo_adp_item_deletetv);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ruzhupeo_adp_item_deletetv).performClick();
        // Sleeps in 10 ms steps, at most 500 times, only while the main looper has nothing queued.
        // It stops once the first delete's answer is posted but not yet handled, so the second tap
        // comes before that answer is processed.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        third.performClick();
        assertTrue(TestServer.await(() -> list.peopleList.size() == 1));
        // Only the middle guest is left, so both taps removed the guests they were drawn for.
        assertEquals("乙", list.peopleList.get(0).getName());
    }

    @Test
    public void guestsAreChosenAddedEditedAndDeleted() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000702");
        int kept = guest(token, "王五", "110101199001011111"), other = guest(token, "赵六", "110101199001012222");
        // The second entry is "9" followed by the other guest's id, which matches no guest, so
        // only kept starts selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuZhuPeoListAty.class).putExtra("idStr", kept + "##9" + other + "##");
        RuZhuPeoListAty list = Robolectric.buildActivity(RuZhuPeoListAty.class, intent).setup().get();
        assertTrue(TestServer.await(() -> list.adapter != null && list.adapter.getCount() == 2));
        assertEquals(1, list.selectedPeople.size());
        assertEquals(kept, list.selectedPeople.get(0).getId());

        list.findViewById(R.id.ruzhupeo_list_aty_add_rl).performClick();
        AddNewPeoAty add = open(list, AddNewPeoAty.class);
        ((EditText) add.findViewById(R.id.scr_peo_name)).setText("孙七");
        ((EditText) add.findViewById(R.id.scr_peo_card)).setText("110101199001013333");
        ((EditText) add.findViewById(R.id.scr_peo_phone)).setText("13911113333");
        add.findViewById(R.id.scr_peo_save).performClick();
        // Saving waits on the server, so the editor finishes only after its answer arrives.
        assertTrue(TestServer.await(add::isFinishing));
        answer(list, add);
        assertTrue(TestServer.await(() -> list.peopleList.size() == 3));

        ListView rows = list.listView;
        // Row 2 is the guest just added, and it is edited to a new name.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.ruzhupeo_adp_item_edittv).performClick();
        AddNewPeoAty edit = open(list, AddNewPeoAty.class);
        ((EditText) edit.findViewById(R.id.scr_peo_name)).setText("孙八");
        edit.findViewById(R.id.scr_peo_save).performClick();
        assertTrue(TestServer.await(edit::isFinishing));
        answer(list, edit);
        assertTrue(TestServer.await(() -> "孙八".equals(list.peopleList.get(2).getName())));

        // After this row is deleted, row 1 is the edited guest, and tapping its row area selects
        // it alongside the preselected one.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ruzhupeo_adp_item_deletetv).performClick();
        assertTrue(TestServer.await(() -> list.peopleList.size() == 2));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ruzhupeo_adp_item_rl).performClick();
        list.findViewById(R.id.txt_save).performClick();
        // The result bundle holds one parcelable per chosen guest under bun0, bun1 and so on, in
        // the order asserted below.
        Bundle chosen = shadowOf(list).getResultIntent().getBundleExtra("bun");
        assertEquals(2, chosen.size());
        assertEquals("王五", ((AddNewPeoBean) chosen.getParcelable("bun0")).getName());
        assertEquals("孙八", ((AddNewPeoBean) chosen.getParcelable("bun1")).getName());
    }

    @Test
    public void aRoomIsBookedAndPaymentAnswersUnpaid() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000703");
        guest(token, "周九", "110101199001014444");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuDingAty.class).putExtra("minid", "3").putExtra("moomid", "302");
        YuDingAty booking = Robolectric.buildActivity(YuDingAty.class, intent).setup().get();
        // Room details arrive asynchronously, and its week price text must read 788.
        assertTrue(TestServer.await(() -> booking.roomBean != null));
        assertEquals("788", booking.weekPriceTv.getText().toString());

        booking.findViewById(R.id.yuding_aty_choicetime_ll).performClick();
        // Checked before open, since the date screen must receive 988 as its festival rate from
        // the room.
        assertEquals(988, shadowOf(booking).peekNextStartedActivity().getIntExtra("jiePric", 0));
        DateChoiceAty dates = open(booking, DateChoiceAty.class);
        AdapterView<?> nextMonth = (AdapterView<?>) dates.findViewById(R.id.date_choice_two_dategv);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        // With blanks leading cells, cell blanks + 9 is day 10 and blanks + 11 is day 12, so the
        // stay is two nights.
        int blanks = CalendarUtil.getLeadingBlanks(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        tap(nextMonth, blanks + 9);
        tap(nextMonth, blanks + 11);
        dates.findViewById(R.id.date_choice_aty_ok).performClick();
        // Read before answer so it can be compared with the pay screen's total.
        int price = shadowOf(dates).getResultIntent().getIntExtra("price", 0);
        answer(booking, dates);

        booking.findViewById(R.id.yuding_aty_addruzhupeo).performClick();
        RuZhuPeoListAty guests = open(booking, RuZhuPeoListAty.class);
        assertTrue(TestServer.await(() -> guests.adapter != null && guests.adapter.getCount() == 1));
        guests.listView.getAdapter().getView(0, null, guests.listView).findViewById(R.id.ruzhupeo_adp_item_rl).performClick();
        guests.findViewById(R.id.txt_save).performClick();
        answer(booking, guests);
        // Exactly the one guest selected on the list screen came back.
        assertEquals(1, booking.passengers.size());

        booking.findViewById(R.id.yuding_aty_submitorder).performClick();
        // Submitting waits on the server before the pay screen is started, so the test polls for
        // the launch.
        assertTrue(TestServer.await(() -> shadowOf(booking).peekNextStartedActivity() != null));
        GoPay_Activity pay = open(booking, GoPay_Activity.class);
        assertEquals("" + price, ((TextView) pay.findViewById(R.id.txt_price)).getText().toString());
        pay.findViewById(R.id.linear_zhi).performClick();
        // The payment attempt must end with the toast text "fail".
        assertTrue(TestServer.await(() -> "fail".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anUnpaidOrderCountsDownAndExpires() throws Exception {
        String token = ScreenUser.logIn(RuntimeEnvironment.getApplication(), "13900000706");
        // Sixty days ahead keeps the stay in the future.
        LocalDate in = LocalDate.now().plusDays(60);
        // Posts an order directly, with takeOnLeaseTime as a JSON array of two ISO dates and one
        // guest, so the countdown starts right away.
        String answer = TestServer.post("submit_order", "hotelId", "10", "hotelTypeId", "1001",
                "takeOnLeaseTime", "[\"" + in + "\",\"" + in.plusDays(1) + "\"]", "accessToken", token,
                "userInformation", "[{\"name\":\"吴十\",\"codeId\":\"110101199001015555\",\"iphoneNum\":\"13900000000\"}]");
        Bundle data = new Bundle();
        data.putSerializable("data", new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("order"), MyOrderBean.ListData.class));
        LookList_Activity order = Robolectric.buildActivity(LookList_Activity.class, new Intent().putExtras(data)).setup().get();
        // A second copy of the order screen is destroyed at once, and its time text is recorded to
        // show later that it stops changing.
        ActivityController<LookList_Activity> left = Robolectric.buildActivity(LookList_Activity.class, new Intent().putExtras(data)).setup();
        left.pause().stop().destroy();
        String shown = left.get().tvTime.getText().toString();
        // Runs the pending main-looper work so the first screen shows its starting time.
        shadowOf(Looper.getMainLooper()).idle();
        int start = seconds(order.tvTime);
        // Just under 30 minutes must remain, between 1791 and 1800 seconds.
        assertTrue(start > 1790 && start <= 1800);
        // Advances the paused main looper clock by 60 seconds; the time must fall by 60 with a
        // tolerance of 2, while the destroyed copy stays as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(start - 60, seconds(order.tvTime), 2);
        assertEquals(View.VISIBLE, order.payLayout.getVisibility());
        assertEquals(shown, left.get().tvTime.getText().toString());

        // After 30 more minutes the order has expired: the expired text shows and the pay area is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(order.getString(R.string.dingdanshixiao), order.tvPayContent.getText().toString());
        assertEquals(View.GONE, order.payLayout.getVisibility());
    }

    /**
     * Turns "mm:ss" into seconds, for example "29:58" gives 1798; a text without two numeric parts
     * throws.
     */
    private static int seconds(TextView time) {
        String[] parts = time.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
