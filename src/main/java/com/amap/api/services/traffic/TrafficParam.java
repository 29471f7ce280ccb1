package com.amap.api.services.traffic;

/**
 * Base for query parameters that hold one int value, which stays 0 until set.
 */
abstract class TrafficParam {
	int value = 0;

	/**
	 * Returns the value of the parameter
	 * 
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Set the value of the parameter
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
