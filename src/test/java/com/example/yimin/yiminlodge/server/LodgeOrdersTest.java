package com.example.yimin.yiminlodge.server;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static com.example.yimin.yiminlodge.server.TestServer.post;
import static com.example.yimin.yiminlodge.server.TestServer.register;
import static com.example.yimin.yiminlodge.server.TestServer.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LodgeOrdersTest {
    private static final String GUEST = "[{\"id\":1,\"name\":\"王五\",\"codeId\":\"330106199001011234\",\"iphoneNum\":\"13700000000\"}]";

    private static String day(int fromToday) {
        LocalDate d = LocalDate.now().plusDays(fromToday);
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    private static JsonObject book(String token, String room, int in, int out) {
        return post("submit_order", "accessToken", token, "hotelId", room.substring(0, 1), "hotelTypeId", room,
                "takeOnLeaseTime", "[\"" + day(in) + "\",\"" + day(out) + "\"]", "userInformation", GUEST);
    }

    private static JsonObject firstOrder(String token, String tab) {
        return post("my_order", "accessToken", token, "pageNum", "1", "orderStatus", tab).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void anUnpaidOrderCanBeCancelledOnce() {
        String token = register("13600000011");
        int monday = 40;
        while (LocalDate.now().plusDays(monday).getDayOfWeek() != DayOfWeek.MONDAY) monday++;
        JsonObject order = book(token, "401", monday, monday + 2).getAsJsonObject("data").getAsJsonObject("order");
        String id = order.get("orderId").getAsString();
        assertEquals("716", order.get("price").getAsString());
        assertEquals("1", firstOrder(token, "1").get("orderStatus").getAsString());
        assertEquals("200", status("cancel_order", "accessToken", token, "orderId", id));
        assertEquals("3", firstOrder(token, "2").get("orderStatus").getAsString());
        assertEquals("1900", status("my_order", "accessToken", token, "pageNum", "1", "orderStatus", "1"));
        assertEquals("1004", status("cancel_order", "accessToken", token, "orderId", id));
    }

    @Test
    public void aFullNightCannotBeBookedAgain() {
        String token = register("13600000012");
        assertEquals("200", book(token, "501", 50, 51).get("status").getAsString());
        assertEquals("200", book(token, "501", 50, 51).get("status").getAsString());
        assertEquals("1004", book(token, "501", 49, 51).get("status").getAsString());
        String full = post("room_detail", "accessToken", token, "hotelId", "5", "hotelTypeId", "501").getAsJsonObject("data").getAsJsonObject("hotelType").get("usableDate").getAsString();
        assertTrue(("##" + full + "##").contains("##" + day(50) + "##"));
        assertEquals("1001", book(token, "501", 53, 53).get("status").getAsString());
    }

    @Test
    public void guestsAreAddedEditedAndDeleted() {
        String token = register("13600000013");
        assertEquals("1001", status("add_guest", "accessToken", token, "name", "赵六", "codeId", "123", "iphoneNum", "13700000001"));
        String id = post("add_guest", "accessToken", token, "name", "赵六", "codeId", "33010619900101123x", "iphoneNum", "13700000001")
                .getAsJsonObject("data").getAsJsonObject("people").get("id").getAsString();
        post("edit_guest", "accessToken", token, "id", id, "name", "赵七", "codeId", "33010619900101123X", "iphoneNum", "13700000001");
        JsonObject guest = post("peo_list", "accessToken", token).getAsJsonObject("data").getAsJsonArray("peopleList").get(0).getAsJsonObject();
        assertEquals("赵七", guest.get("name").getAsString());
        assertEquals("200", status("delete_guest", "accessToken", token, "id", id));
        assertEquals("1001", status("delete_guest", "accessToken", token, "id", id));
    }

    @Test
    public void favouritesFootprintsAndGoldFollowTheUser() {
        String token = register("13600000014");
        assertEquals("200", status("collect", "accessToken", token, "hotelId", "9"));
        assertEquals("1004", status("collect", "accessToken", token, "hotelId", "9"));
        assertTrue(post("collect_status", "accessToken", token, "hotelId", "9").get("flag").getAsBoolean());
        assertEquals("200", status("story_collect", "accessToken", token, "hotelStoryId", "3"));
        assertTrue(post("story_collect_state", "accessToken", token, "hotelStoryId", "3").get("flag").getAsBoolean());
        assertEquals("9", post("footmark", "accessToken", token, "pageNum", "1").getAsJsonObject("data").getAsJsonArray("hotelList").get(0).getAsJsonObject().get("hotelId").getAsString());
        assertEquals("200", status("cancel_collect", "accessToken", token, "hotelId", "9"));
        assertEquals("1900", status("my_collect", "accessToken", token, "pageNum", "1"));
        post("story_comment", "accessToken", token, "hotelStoryId", "3", "content", "好地方");
        assertEquals("105", post("gold", "accessToken", token).getAsJsonObject("data").getAsJsonObject("user").get("goid").getAsString());
    }
}
