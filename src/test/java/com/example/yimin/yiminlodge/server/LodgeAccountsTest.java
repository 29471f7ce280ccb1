package com.example.yimin.yiminlodge.server;

import com.google.gson.JsonObject;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.yimin.yiminlodge.server.TestServer.code;
import static com.example.yimin.yiminlodge.server.TestServer.post;
import static com.example.yimin.yiminlodge.server.TestServer.status;
import static com.example.yimin.yiminlodge.server.TestServer.register;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class LodgeAccountsTest {
    @Test
    public void registrationTakesOnlyTheSentCode() {
        String phone = "13600000001";
        assertEquals("200", status("send_code", "phone", phone, "type", "1"));
        assertEquals("1002", status("register", "phone", phone, "code", code(phone) + "0", "password", "secret1"));
        JsonObject user = post("register", "phone", phone, "code", code(phone), "password", "secret1").getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("100", user.get("goid").getAsString());
        assertEquals("1004", status("send_code", "phone", phone, "type", "1"));
    }

    @Test
    public void loginChecksThePasswordAndTokensAreChecked() {
        String token = register("13600000002");
        assertEquals("1002", status("login", "phone", "13600000002", "password", "wrong12"));
        assertEquals("1002", status("login", "phone", "13699999999", "password", "secret1"));
        assertEquals("200", status("login", "phone", "13600000002", "password", "secret1"));
        assertEquals("200", status("peo_list", "accessToken", token));
        assertEquals("1003", status("peo_list", "accessToken", "nosuchtoken"));
        assertEquals("1003", status("peo_list", "accessToken", Lodge.GUEST));
    }

    @Test
    public void passwordResetNeedsAFreshCode() {
        register("13600000003");
        post("send_code", "phone", "13600000003", "type", "2");
        String code = code("13600000003");
        assertEquals("200", status("reset_password", "phone", "13600000003", "code", code, "password", "newpass"));
        assertEquals("1002", status("reset_password", "phone", "13600000003", "code", code, "password", "other12"));
        assertEquals("1002", status("login", "phone", "13600000003", "password", "secret1"));
        assertEquals("200", status("login", "phone", "13600000003", "password", "newpass"));
    }

    @Test
    public void uploadedAvatarBecomesTheHead() throws Exception {
        String token = register("13600000004");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("accessToken", token)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        String answer = TestServer.HTTP.newCall(new Request.Builder().url(TestServer.start() + "upload_image").post(body).build()).execute().body().string();
        String name = answer.replaceAll(".*\"imageAddress\":\"([^\"]+)\".*", "$1");
        assertArrayEquals(png, TestServer.HTTP.newCall(new Request.Builder().url(TestServer.start() + "images/" + name).build()).execute().body().bytes());
        post("update_user", "accessToken", token, "userName", "小米");
        JsonObject user = post("user_info", "accessToken", token).getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("小米", user.get("userName").getAsString());
        assertEquals(name, user.get("head").getAsString());
    }
}
