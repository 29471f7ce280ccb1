// Stand-in for the bundled HTTP helper's request builder (see com.d.a.a.b_2).
package com.d.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.d.a.a.b.f;
import com.d.a.a.b_2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Builds one request: a(url), a(tag), a(params), a(key, value), a() to finish, b(callback) to send. */
public class g {
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private Object tag;

    public g(boolean post) {
        this.post = post;
    }

    public g a(String url) {
        this.url = url;
        return this;
    }

    public g a(Object tag) {
        this.tag = tag;
        return this;
    }

    public g a(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public g a(String key, String value) {
        params.put(key, value);
        return this;
    }

    public g a() {
        return this;
    }

    /** Sends the request; a null param value goes as "". */
    public void b(final f callback) {
        Request.Builder request = new Request.Builder().tag(tag);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            request.url(query.build());
        }
        b_2.CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(call, null, body);
                    } else {
                        deliver(call, new IOException("HTTP " + response.code()), null);
                    }
                } catch (IOException e) {
                    deliver(call, e, null);
                }
            }

            private void deliver(final Call call, final Exception error, final String body) {
                if (call.isCanceled()) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.a(call, error, 0);
                        } else {
                            callback.a(body, 0);
                        }
                    }
                });
            }
        });
    }
}
