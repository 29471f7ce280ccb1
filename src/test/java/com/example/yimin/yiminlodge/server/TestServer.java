package com.example.yimin.yiminlodge.server;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once per JVM (on -Dport, else a free port) and points ApiConfig (system property "lodge.server") at it. */
public final class TestServer {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static synchronized String start() {
        String base = System.getProperty("lodge.server.test");
        if (base == null) {
            try {
                base = "http://127.0.0.1:" + new LodgeServer().start(Integer.getInteger("port", 0)) + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("lodge.server.test", base);
        }
        System.setProperty("lodge.server", base);
        return base;
    }

    /** Idles the main looper until the condition holds or about 5 s pass; returns the condition. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return done.getAsBoolean();
            }
        }
    }

    /** Plays the phone's part for the location stand-in: the location permission granted, GPS on and its last known fix here. */
    public static void placeDevice(double longitude, double latitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Posts a form to the server; returns the answer text. */
    public static String post(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (Response answer = HTTP.newCall(new Request.Builder().url(start() + path).post(form.build()).build()).execute()) {
            return answer.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code last "texted" to the phone. */
    public static String code(String phone) {
        return JsonParser.parseString(post("outbox", "phone", phone)).getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
    }

    /** Registers the phone with password "secret1"; returns the answer. */
    public static String register(String phone) {
        post("send_code", "phone", phone, "type", "1");
        return post("register", "phone", phone, "code", code(phone), "password", "secret1");
    }
}
