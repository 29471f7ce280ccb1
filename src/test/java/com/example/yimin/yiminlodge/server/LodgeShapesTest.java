package com.example.yimin.yiminlodge.server;

import com.example.yimin.yiminlodge.bean.HomePagerBean;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.MyOrderDataBean;
import com.example.yimin.yiminlodge.bean.RoomBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;

import org.junit.Test;

import static com.example.yimin.yiminlodge.server.TestServer.post;
import static org.junit.Assert.assertEquals;

/** The answers read through the app's own parsers and beans, as its screens read them. */
public class LodgeShapesTest {
    @Test
    public void listsParseIntoTheAppsBeans() {
        // each home category is sorted by the distance from the coordinate, here the nearest is in Dali
        HomePagerBean home = JsonUtil.fromJson(post("home", "coordinate", "100.19,25.91").toString(), HomePagerBean.class);
        HomePagerBean.HoteListData first = home.getData().getListMap().get(0).getHotelList().get(0);
        assertEquals("7 3 558", first.getHotelId() + " " + first.getType() + " " + first.getHotelMinimumprice());
        assertEquals(7, HouseParser.parse(post("house_list", "destination", "4", "pageNum", "1").toString()).get(0).getHotelId());
    }

    @Test
    public void roomsUsersAndOrdersParseIntoTheAppsBeans() {
        RoomBean room = HouseParser.parseHotel(post("room_detail", "hotelId", "3", "hotelTypeId", "302").toString());
        assertEquals("988", room.getHotelPrice().replace("[", "").replace("\"", "").replace("]", "").split(",")[2]);
        assertEquals(3, room.getHotelId());
        UserBean user = JsonUtil.fromJson(post("login", "phone", "13800000000", "password", "123456").toString(), UserBean.class);
        String token = user.getData().getUser().getAccessToken();
        assertEquals("张三", HouseParser.parsePeopleList(post("peo_list", "accessToken", token).toString()).get(0).getName());
        MyOrderBean orders = JsonUtil.fromJson(post("my_order", "accessToken", token, "pageNum", "1", "orderStatus", "2").toString(), MyOrderBean.class);
        MyOrderBean.ListData paid = orders.getData().getList().get(0);
        assertEquals("2", paid.getOrderStatus());
        assertEquals(2, JsonUtil.fromJson(paid.getInformation(), MyOrderDataBean.class).getUsableDate().split("##").length);
    }
}
