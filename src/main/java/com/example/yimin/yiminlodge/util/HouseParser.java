/*
 * Reads status, msg and lists from the server's JSON answers through JsonUtil. getStatus turns
 * status into a number, with -1 meaning unreadable. The list parsers take one named array under
 * data and let a shared Gson build typed beans from it.
 */
package com.example.yimin.yiminlodge.util;

import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.RoomBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Reads the list answers {status, msg, data:{<name>:[...]}} and the room answer. */
public class HouseParser {
    private static final Gson GSON = new Gson();

    public static int getStatus(String response) {
        try {
            // getValue returns "" for a missing key or non-JSON text. That throws here and yields
            // -1, while "200" yields 200.
            return Integer.parseInt(JsonUtil.getValue(response, "status"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int parseStatusCode(String response) {
        return getStatus(response);
    }

    public static String getMsg(String response) {
        return JsonUtil.getValue(response, "msg");
    }

    public static String parseMessage(String response) {
        return getMsg(response);
    }

    /** The houses of data.hotelList. */
    public static List<HouseBean> parse(String response) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds HouseBean items
        // instead of plain maps.
        return list(response, "hotelList", new TypeToken<ArrayList<HouseBean>>() {}.getType());
    }

    public static List<HouseBean> parseHouseList(String response) {
        return parse(response);
    }

    /** The guests of data.peopleList. */
    public static List<AddNewPeoBean> parsePeopleList(String response) {
        return list(response, "peopleList", new TypeToken<ArrayList<AddNewPeoBean>>() {}.getType());
    }

    /** The room type of data.hotelType. */
    public static RoomBean parseHotel(String response) {
        return GSON.fromJson(JsonUtil.data(response).get("hotelType"), RoomBean.class);
    }

    /**
     * Converts the named member of data with the given type. The caller's TypeToken decides the
     * element type.
     */
    private static <T> List<T> list(String response, String name, java.lang.reflect.Type type) {
        return GSON.fromJson(JsonUtil.data(response).get(name), type);
    }
}
