/*
 * Answers road traffic queries with an HTTP GET to a configurable server and parses the JSON
 * reply. queryStatus does the work on the calling thread and maps each failure to an AMapException
 * code: missing parameters, I/O errors, or a bad status or malformed JSON as a service error.
 * queryStatusAsync runs queryStatus on a new thread and posts the result and code to the main
 * looper. The listener field is read at delivery time.
 */
package com.amap.api.services.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.ITrafficSearch;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficSearch;
import com.amap.api.services.traffic.TrafficStatusResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Road traffic queries against the traffic server named by the "traffic.server" setting. */
public class TrafficSearchCore implements ITrafficSearch {
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread started
	 * the query.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TrafficSearch.OnTrafficStatusListener listener;

	public TrafficSearchCore(Context context) {
	}

	@Override
	public void setOnTrafficStatusListener(TrafficSearch.OnTrafficStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public TrafficStatusResult queryStatus(RoadTrafficQuery query) throws AMapException {
		if (query == null || query.getName() == null || query.getAdCode() == null) {
			throw new AMapException("invalid query", AMapException.CODE_INVALID_PARAMS);
		}
		String body;
		try {
			// The base URL comes from the traffic.server system property, with a local default;
			// only the name is URL-encoded, while adcode goes in as given.
			URL url = new URL(System.getProperty("traffic.server", "http://127.0.0.1:8090/") + "traffic/road?name="
					+ URLEncoder.encode(query.getName(), "UTF-8") + "&adcode=" + query.getAdCode()
					+ "&level=" + query.getLevel());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			body = out.toString("UTF-8");
		} catch (IOException e) {
			throw new AMapException(e.getMessage(), AMapException.CODE_IO_ERROR);
		}
		try {
			JSONObject json = new JSONObject(body);
			// The server marks success with status "1"; any other or missing status becomes a
			// service error with the info text as its message.
			if (!"1".equals(json.optString("status"))) {
				throw new AMapException(json.optString("info"), AMapException.CODE_SERVICE_ERROR);
			}
			return new TrafficStatusResult(json.getString("evaluation"));
		} catch (JSONException e) {
			throw new AMapException(e.getMessage(), AMapException.CODE_SERVICE_ERROR);
		}
	}

	@Override
	public void queryStatusAsync(final RoadTrafficQuery query) {
		new Thread() {
			@Override
			public void run() {
				TrafficStatusResult result = null;
				int code = AMapException.CODE_SUCCESS;
				try {
					result = queryStatus(query);
				} catch (AMapException e) {
					// On failure the result stays null, so the listener gets a null result
					// together with the nonzero code.
					code = e.getErrorCode();
				}
				final TrafficStatusResult r = result;
				final int c = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onTrafficStatus(r, c);
						}
					}
				});
			}
		}.start();
	}
}
