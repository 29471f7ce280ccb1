/*
 * The traffic search contract: a blocking query that returns a result or throws, and an
 * asynchronous query whose outcome goes to the listener set here.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficSearch;
import com.amap.api.services.traffic.TrafficStatusResult;

public interface ITrafficSearch {
	void setOnTrafficStatusListener(TrafficSearch.OnTrafficStatusListener listener);

	TrafficStatusResult queryStatus(RoadTrafficQuery query) throws AMapException;

	void queryStatusAsync(RoadTrafficQuery query);
}
