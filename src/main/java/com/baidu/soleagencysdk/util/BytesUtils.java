/*
 * Turns a byte range into uppercase hexadecimal text, two characters per byte.
 */
package com.baidu.soleagencysdk.util;

public class BytesUtils {

	public static String toHex(byte[] bytes, int off, int len) {
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = off; i < off + len; i++) {
			// Masking keeps negative bytes from sign-extending, so -1 gives FF.
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}
}
