package com.example.yimin.yiminlodge.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.example.yimin.yiminlodge.server.TestServer.post;
import static com.example.yimin.yiminlodge.server.TestServer.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LodgeListsTest {
    private static List<String> values(JsonArray rows, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement row : rows) list.add(row.getAsJsonObject().get(key).getAsString());
        return list;
    }

    private static JsonArray houses(String... params) {
        return post("house_list", params).getAsJsonObject("data").getAsJsonArray("hotelList");
    }

    @Test
    public void houseListFiltersSortsAndPages() {
        assertEquals("[6, 7]", values(houses("destination", "4", "label", "0", "comprehensive", "1", "pageNum", "1"), "hotelId").toString());
        assertEquals("[3, 9, 6]", values(houses("destination", "0", "label", "4", "comprehensive", "2", "pageNum", "1"), "hotelId").toString());
        assertEquals("[8, 10, 1]", values(houses("keyWord", "院", "comprehensive", "3", "longitude", "100.2", "latitude", "26.8"), "hotelId").toString());
        JsonObject none = post("house_list", "destination", "4", "label", "0", "pageNum", "2");
        assertEquals("1900", none.get("status").getAsString());
        assertTrue(none.get("msg").getAsString().contains("没有符合"));
    }

    @Test
    public void systemMessagesComeInPages() {
        assertEquals(10, post("system_message_list", "pageNum", "1").getAsJsonObject("data").getAsJsonArray("messageList").size());
        assertEquals(2, post("system_message_list", "pageNum", "2").getAsJsonObject("data").getAsJsonArray("messageList").size());
        assertEquals("1900", status("system_message_list", "pageNum", "3"));
    }

    @Test
    public void searchAndStoriesAnswerFromTheData() {
        assertEquals("[7, 6]", values(post("search", "keyWord", "大理").getAsJsonObject("data").getAsJsonArray("hotelList"), "hotelId").toString());
        assertEquals(0, post("search", "keyWord", "火星").getAsJsonObject("data").getAsJsonArray("hotelList").size());
        JsonArray stories = post("story_list", "pageNum", "1", "comprehensive", "2").getAsJsonObject("data").getAsJsonArray("hotelList");
        assertEquals("5", stories.get(0).getAsJsonObject().get("storyId").getAsString());
        assertEquals("1900", status("weather", "code", "000000"));
    }
}
