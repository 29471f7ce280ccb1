package com.example.yimin.yiminlodge.util;

import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.RoomBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the list answers {status, msg, data:{<name>:[...]}} and the room answer. */
public class HouseParser {
    private static final Gson GSON = new Gson();

    public static int getStatus(String response) {
        try {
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
        return list(response, "hotelList", new TypeToken<ArrayList<HouseBean>>() {}.getType());
    }

    public static List<HouseBean> parseHouseList(String response) {
        return parse(response);
    }

    /** The guests of data.peopleList. */
    public static List<AddNewPeoBean> parsePeopleList(String response) {
        return list(response, "peopleList", new TypeToken<ArrayList<AddNewPeoBean>>() {}.getType());
    }

    /** The room type of data.hotelType, with the hotel's own values of data filled in where the type has none. */
    public static RoomBean parseHotel(String response) {
        JsonObject data = JsonUtil.data(response);
        JsonObject room = data.has("hotelType") ? data.getAsJsonObject("hotelType").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && !room.has(entry.getKey())) {
                room.add(entry.getKey(), entry.getValue());
            }
        }
        return GSON.fromJson(room, RoomBean.class);
    }

    private static <T> List<T> list(String response, String name, java.lang.reflect.Type type) {
        JsonElement items = JsonUtil.data(response).get(name);
        return GSON.fromJson(items instanceof JsonArray ? items : new JsonArray(), type);
    }
}
