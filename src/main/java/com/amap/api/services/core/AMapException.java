/*
 * Checked exception that carries one of the integer codes below beside its message; the traffic
 * search throws codes 1 to 3 and reports 0 for success.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_IO_ERROR = 1;
	public static final int CODE_INVALID_PARAMS = 2;
	public static final int CODE_SERVICE_ERROR = 3;

	private final int errorCode;

	public AMapException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
