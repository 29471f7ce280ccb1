package com.amap.api.services.traffic;

/**
 * A road traffic query: the road name, the area code it lies in and the road level (the parameter's value).
 */
public class RoadTrafficQuery extends TrafficParam {
	private String name;
	private String adCode;

	public RoadTrafficQuery(String name, String adCode, int level) {
		this.name = name;
		this.adCode = adCode;
		setValue(level);
	}

	public String getName() {
		return name;
	}

	public String getAdCode() {
		return adCode;
	}

	public int getLevel() {
		return getValue();
	}
}
