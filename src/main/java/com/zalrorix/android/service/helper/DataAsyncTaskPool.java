/*
 * Starts request tasks on AsyncTask's shared thread pool instead of the serial default, so several
 * requests can be in flight at once.
 */
package com.zalrorix.android.service.helper;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs request tasks side by side; the params given here reach the helper's postExecute.
 */
public class DataAsyncTaskPool {
	private final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	public void execute(DataXmlAsyncTask task, Object... params) {
		task.executeOnExecutor(executor, params);
	}
}
