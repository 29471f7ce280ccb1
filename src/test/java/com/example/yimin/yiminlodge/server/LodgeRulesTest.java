package com.example.yimin.yiminlodge.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.LocalDate;

import static com.example.yimin.yiminlodge.server.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server stand-in's refusals that no app test reaches; the app shows any status but "200" and "1900" as its msg. */
public class LodgeRulesTest {
    private static JsonObject answer(String path, String... params) {
        return JsonParser.parseString(post(path, params)).getAsJsonObject();
    }

    private static String status(String path, String... params) {
        return answer(path, params).get("status").getAsString();
    }

    private static String day(int fromToday) {
        LocalDate d = LocalDate.now().plusDays(fromToday);
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    private static JsonObject book(String token, int in, int out) {
        return answer("submit_order", "accessToken", token, "hotelId", "5", "hotelTypeId", "501", "takeOnLeaseTime", "[\"" + day(in) + "\",\"" + day(out) + "\"]",
                "userInformation", "[{\"name\":\"王五\",\"codeId\":\"330106199001011234\",\"iphoneNum\":\"13700000000\"}]");
    }

    @Test
    public void accountsRefuseAWrongCodeATakenPhoneAndUnknownTokens() {
        String phone = "13600000001";
        post("send_code", "phone", phone, "type", "1");
        assertEquals("1002", status("register", "phone", phone, "code", TestServer.code(phone) + "0", "password", "secret1"));
        TestServer.register(phone);
        assertEquals("1004", status("send_code", "phone", phone, "type", "1"));
        assertEquals("1003", status("peo_list", "accessToken", "nosuchtoken"));
        assertEquals("1003", status("peo_list", "accessToken", Lodge.GUEST));
    }

    @Test
    public void bookingRefusesAFullNightBadDatesAndASecondCancel() {
        String token = JsonParser.parseString(TestServer.register("13600000002")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("user").get("accessToken").getAsString();
        String id = book(token, 50, 51).getAsJsonObject("data").getAsJsonObject("order").get("orderId").getAsString();
        assertEquals("200", book(token, 50, 51).get("status").getAsString());
        assertEquals("1004", book(token, 49, 51).get("status").getAsString());
        String full = answer("room_detail", "hotelId", "5", "hotelTypeId", "501").getAsJsonObject("data").getAsJsonObject("hotelType").get("usableDate").getAsString();
        assertTrue(("##" + full + "##").contains("##" + day(50) + "##"));
        assertEquals("1001", book(token, 53, 53).get("status").getAsString());
        assertEquals("200", status("cancel_order", "accessToken", token, "orderId", id));
        assertEquals("1004", status("cancel_order", "accessToken", token, "orderId", id));
    }
}
