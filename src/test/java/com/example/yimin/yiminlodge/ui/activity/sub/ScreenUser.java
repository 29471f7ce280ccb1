package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Context;

import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A user of the server stand-in for the screen tests: registered with the code the server sent, then stored as logged in. */
final class ScreenUser {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static String post(String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(TestServer.start() + path).post(form.build()).build();
        return CLIENT.newCall(request).execute().body().string();
    }

    /** Registers the phone with password "secret1" and stores the user; returns its access token. */
    static String logIn(Context context, String phone) throws Exception {
        post("send_code", "phone", phone, "type", "1");
        String code = new JSONObject(post("outbox", "phone", phone)).getJSONObject("data").getString("code");
        String answer = post("register", "phone", phone, "password", "secret1", "code", code);
        UserUtils.saveUser(answer, context);
        return UserUtils.getUser(context).getAccessToken();
    }

    /** Books room 201 of homestay 2 for one night, the given days from today; returns the answer's status. */
    static String book(String token, int inDays) throws IOException {
        java.time.LocalDate in = java.time.LocalDate.now().plusDays(inDays);
        String answer = post("submit_order", "hotelId", "2", "hotelTypeId", "201", "price", "100", "days", "1",
                "takeOnLeaseTime", "[\"" + in + "\",\"" + in.plusDays(1) + "\"]",
                "userInformation", "[{\"name\":\"Li Lei\",\"codeId\":\"110101199001011234\",\"iphoneNum\":\"13900000000\"}]",
                "accessToken", token);
        return JsonUtil.getValue(answer, "status");
    }
}
