package com.amap.api.services.core;

public class AMapException extends Exception {
	public static final int CODE_SUCCESS = 1000;
	public static final int CODE_IO_ERROR = 1802;
	public static final int CODE_INVALID_PARAMS = 1901;
	public static final int CODE_SERVICE_ERROR = 1902;

	private final int errorCode;

	public AMapException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
