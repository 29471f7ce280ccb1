package com.amap.api.services.traffic;

import java.util.List;

/**
 * The traffic on a road: its status ("0" unknown, "1" clear, "2" slow, "3" congested), a description and the
 * roads it was read from.
 */
public class TrafficStatusResult {
	private final String status;
	private final String description;
	private final List<String> roads;

	public TrafficStatusResult(String status, String description, List<String> roads) {
		this.status = status;
		this.description = description;
		this.roads = roads;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getRoads() {
		return roads;
	}
}
