/*
 * Declares what the map renderer asks its host for: a host and a signed form of a URL, a user
 * agent, event reports, proxies, and grid-to-latitude/longitude conversion.
 */
package com.autonavi.map.render.base;

import android.content.Context;

import java.net.Proxy;

import org.json.JSONObject;

public interface AppNetwork {
    public String getHost(String url);

    public String getSignedUrl(String url);

    public String getUserAgent();

    public void reportEvent(String category, String name, JSONObject data);

    public Proxy getProxy(Context context);

    public Proxy getDefaultProxy(Context context);

    public double[] toLatLon(GridPoint point);
}
