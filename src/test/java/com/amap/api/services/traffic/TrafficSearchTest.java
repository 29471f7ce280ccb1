/*
 * Checks TrafficSearch's road-status query against a local TrafficServer that starts once for the
 * class on a free port, with its address put into the traffic.server system property before any
 * test runs. The synchronous query returns a TrafficStatusResult or throws AMapException. The
 * asynchronous query hands both the result and the code to the listener through the main looper,
 * which the test drains while it polls.
 */
package com.amap.api.services.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.stub.TrafficServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficSearchTest {
	private static TrafficServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new TrafficServer(TrafficServer.DATA);
		// start(0) lets the server pick the port and returns the address; the property must be set
		// before any query in the tests runs.
		System.setProperty("traffic.server", server.start(0));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void querySyncReadsTheStatus() throws Exception {
		TrafficSearch search = new TrafficSearch(RuntimeEnvironment.getApplication());
		TrafficStatusResult main = search.queryStatus(new RoadTrafficQuery("长安街", "110000", TrafficSearch.LEVEL_1));
		assertEquals("2", main.getStatus());
		try {
			// The same road with another area code fails on the server side and surfaces as
			// CODE_SERVICE_ERROR; fail throws AssertionError, which the catch below does not take,
			// so a returned result still fails the test.
			search.queryStatus(new RoadTrafficQuery("长安街", "310000", TrafficSearch.LEVEL_6));
			fail("a road outside the area has no traffic");
		} catch (AMapException e) {
			assertEquals(AMapException.CODE_SERVICE_ERROR, e.getErrorCode());
		}
	}

	@Test
	public void queryAsyncHandsTheResultAndCodeToTheListener() throws Exception {
		// got[0] holds the result and got[1] the code; got[1] stays null until the listener runs,
		// and the wait loops test exactly that.
		final Object[] got = new Object[2];
		TrafficSearch search = new TrafficSearch(RuntimeEnvironment.getApplication());
		search.setOnTrafficStatusListener(new TrafficSearch.OnTrafficStatusListener() {
			@Override
			public void onTrafficStatus(TrafficStatusResult result, int rCode) {
				got[0] = result;
				got[1] = rCode;
			}
		});
		search.queryStatusAsync(new RoadTrafficQuery("二环路", "110000", TrafficSearch.LEVEL_2));
		// Polls up to 100 times 50 ms, about 5 seconds, and each pass idles the main looper so a
		// callback posted there can run.
		for (int i = 0; i < 100 && got[1] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AMapException.CODE_SUCCESS, got[1]);
		assertEquals("3", ((TrafficStatusResult) got[0]).getStatus());

		// Only the code is cleared, so the second wait doesn't end at once; got[0] still holds the
		// earlier result, which makes the assertNull below show the listener wrote null.
		got[1] = null;
		// A null road name comes back to the listener as CODE_INVALID_PARAMS with a null result,
		// not as a thrown exception.
		search.queryStatusAsync(new RoadTrafficQuery(null, "110000", TrafficSearch.LEVEL_2));
		for (int i = 0; i < 100 && got[1] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AMapException.CODE_INVALID_PARAMS, got[1]);
		assertNull(got[0]);
	}
}
