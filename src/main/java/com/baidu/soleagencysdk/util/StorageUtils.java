/*
 * True only while external storage is mounted for reading and writing.
 */
package com.baidu.soleagencysdk.util;

import android.os.Environment;

public class StorageUtils {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
