/*
 * Checked exception raised when a service implementation cannot be constructed, keeping the cause.
 */
package com.amap.api.services.internal;

public class ServiceLoadException extends Exception {
	public ServiceLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
