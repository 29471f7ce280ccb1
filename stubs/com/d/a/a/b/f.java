// Stand-in for the bundled HTTP helper's text-answer callback (see com.d.a.a.b_2).
package com.d.a.a.b;

/** Told on the main thread: a(call, error, id) when the request fails, a(body, id) with the answer text. */
public abstract class f {
    public abstract void a(okhttp3.Call call, Exception e, int id);

    public abstract void a(String response, int id);
}
