package com.amap.api.services.traffic;

/** The traffic on a road: its status ("0" unknown, "1" clear, "2" slow, "3" congested). */
public class TrafficStatusResult {
	private final String status;

	public TrafficStatusResult(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
