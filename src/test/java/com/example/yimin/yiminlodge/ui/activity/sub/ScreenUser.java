package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;

import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

/** A user of the server stand-in for the screen tests: registered with the code the server sent, then stored as logged in. */
final class ScreenUser {
    /** Registers the phone with password "secret1" and stores the user; returns its access token. */
    static String logIn(Context context, String phone) {
        UserUtils.saveUser(TestServer.register(phone), context);
        return UserUtils.getUser(context).getAccessToken();
    }

    /** Books room 201 of homestay 2 for one night, the given days from today; returns the answer's status. */
    static String book(String token, int inDays) {
        java.time.LocalDate in = java.time.LocalDate.now().plusDays(inDays);
        String answer = TestServer.post("submit_order", "hotelId", "2", "hotelTypeId", "201",
                "takeOnLeaseTime", "[\"" + in + "\",\"" + in.plusDays(1) + "\"]",
                "userInformation", "[{\"name\":\"李雷\",\"codeId\":\"110101199001011234\",\"iphoneNum\":\"13900000000\"}]",
                "accessToken", token);
        return JsonUtil.getValue(answer, "status");
    }
}
