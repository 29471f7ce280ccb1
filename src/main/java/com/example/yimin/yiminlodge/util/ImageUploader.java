/*
 * Sends one image as multipart form field "file", plus one form field per entry of params, in an
 * asynchronous POST. Both outcomes reach the callback as a JSON-style string on an OkHttp worker
 * thread, so UI work there must be posted to the main thread.
 */
package com.example.yimin.yiminlodge.util;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads an image as multipart form field "file" with the given params; answers off the UI thread. */
public class ImageUploader {
    public interface UploadCallback {
        void onImageUploaded(String response);
    }

    /**
     * One shared client for all uploads, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void upload(String url, File image, Map<String, String> params, final UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonObject answer = new JsonObject();
                // A network failure is reported as status "-1" with the exception text, so callers
                // can parse it like a server answer. A null message becomes "null".
                answer.addProperty("status", "-1");
                answer.addProperty("msg", String.valueOf(e.getMessage()));
                callback.onImageUploaded(answer.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text and passed on whatever the HTTP status code, so
                // callers tell success apart by the body's status field.
                callback.onImageUploaded(response.body().string());
            }
        });
    }
}
