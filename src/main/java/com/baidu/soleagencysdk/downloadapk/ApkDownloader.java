/*
 * A singleton that queues APK downloads through the system DownloadManager and keeps an in-memory
 * list of task maps, one per queued download. enqueue adds a task keyed by the id DownloadManager
 * returns. onDownloadComplete marks the matching task as loaded and fires onDownloadSuccess.
 * removeLoadedByPackage then fires the install callbacks for loaded tasks of a package and drops
 * them, so a task is removed only after its completion has been recorded.
 */
package com.baidu.soleagencysdk.downloadapk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.baidu.soleagencysdk.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ApkDownloader {

	/**
	 * Each map holds KEY_DOWNLOAD_ID (a Long), KEY_PACKAGE_NAME, KEY_CALLBACK and KEY_EXTEND, and
	 * gains KEY_HAS_LOADED once its download completes; the list is created lazily by getTasks.
	 */
	private ArrayList<HashMap<String, Object>> tasks;

	private ApkDownloader() {

	}

	public static ApkDownloader getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The holder class is initialized on the first getInstance call, so the JVM creates the single
	 * instance then, exactly once.
	 */
	private static class InstanceHolder {
		private static ApkDownloader INSTANCE = new ApkDownloader();
	}

	public void enqueue(Context context, String url, String pkgName,
			CompleteReceiver.DownloadCallback callback, Object extra) {
		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		// If storage is unavailable or the directory cannot be made, no destination is set and
		// DownloadManager uses its own default location.
		if (StorageUtils.isExternalStorageAvailable()) {
			if (ensureDirectory("appX.DownloadApp.hiyo")) {
				request.setDestinationInExternalPublicDir(
						"appX.DownloadApp.hiyo", pkgName + ".apk");
			}
		}
		request.setVisibleInDownloadsUi(true);

		// The returned id is what onDownloadComplete later matches against.
		long downloadId = dm.enqueue(request);

		addTask(downloadId, pkgName, callback, extra);
	}

	public boolean onDownloadComplete(long id) {
		boolean handled = false;
		for (int i = 0; i < getTasks().size(); i++) {
			HashMap<String, Object> task = getTasks().get(i);
			// The cast to Long is unboxed for comparison with the primitive id, so values are
			// compared, not references.
			if (((Long) task.get("KEY_DOWNLOAD_ID")) == id) {
				task.put("KEY_HAS_LOADED", true);

				CompleteReceiver.DownloadCallback callback = (CompleteReceiver.DownloadCallback) task
						.get("KEY_CALLBACK");
				if (callback != null) {
					callback.onDownloadSuccess(task.get("KEY_EXTEND"));
				}

				handled = true;
				// Only the first matching task is marked; an id with no task, such as another
				// download, returns false.
				break;
			}
		}
		return handled;
	}

	// Notifies and drops every finished download task of the given package.
	public boolean removeLoadedByPackage(String pkgName) {
		boolean ret = false;
		ArrayList<HashMap<String, Object>> tasks = getTasks();
		// i advances only when nothing is removed, because remove(i) shifts the next task into
		// slot i; with two loaded tasks of the package at 0 and 1, both are removed while i stays
		// 0.
		for (int i = 0; i < tasks.size();) {
			HashMap<String, Object> task = tasks.get(i);
			String taskPkgName = (String) task.get("KEY_PACKAGE_NAME");
			Object loadedValue = task.get("KEY_HAS_LOADED");
			// The flag is absent until onDownloadComplete runs, so a pending task counts as not
			// loaded.
			boolean hasLoaded = loadedValue != null ? (Boolean) loadedValue : false;
			if (taskPkgName.equals(pkgName) && hasLoaded) {
				CompleteReceiver.DownloadCallback callback = (CompleteReceiver.DownloadCallback) task
						.get("KEY_CALLBACK");
				if (callback != null) {
					Object extra = task.get("KEY_EXTEND");
					callback.onInstallDone(extra);
					callback.onDownloadExtra(extra);
				}
				tasks.remove(i);
				ret = true;
			} else {
				++i;
			}
		}
		return ret;
	}

	/**
	 * True if the public directory already exists as a directory or mkdirs creates it; a plain
	 * file at that path gives false.
	 */
	private boolean ensureDirectory(String dirType) {
		File dir = Environment.getExternalStoragePublicDirectory(dirType);
		boolean ret = dir.exists() && dir.isDirectory();
		if (!ret) {
			ret = dir.mkdirs();
		}
		return ret;
	}

	private ArrayList<HashMap<String, Object>> getTasks() {
		if (tasks == null) {
			tasks = new ArrayList<HashMap<String, Object>>();
		}
		return tasks;
	}

	private void addTask(long downloadId, String pkgName,
			CompleteReceiver.DownloadCallback callback, Object extend) {
		HashMap<String, Object> task = new HashMap<String, Object>();
		task.put("KEY_DOWNLOAD_ID", downloadId);
		task.put("KEY_PACKAGE_NAME", pkgName);
		task.put("KEY_CALLBACK", callback);
		task.put("KEY_EXTEND", extend);
		getTasks().add(task);
	}
}
