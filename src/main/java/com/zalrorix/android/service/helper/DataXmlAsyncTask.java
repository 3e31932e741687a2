/*
 * Runs a BaseXmlHelper request on a worker thread and turns any failure into an ErrorModel. The
 * helper's postExecute always gets a result object, never an exception, together with the params
 * given to execute.
 */
package com.zalrorix.android.service.helper;

import android.os.AsyncTask;

import com.zalrorix.android.model.ErrorModel;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Sends one request off the main thread and hands its parsed reply, or an ErrorModel, to the
 * helper's postExecute with the TAG and the params given to execute.
 */
public class DataXmlAsyncTask extends AsyncTask<Object, Void, Object> {
	private final String TAG;
	private final DataServiceHelper helper;
	private final BaseXmlHelper request;
	/**
	 * Not final: written on the worker thread and read in onPostExecute, which AsyncTask runs
	 * after doInBackground.
	 */
	private Object[] params;

	public DataXmlAsyncTask(String TAG, DataServiceHelper helper, BaseXmlHelper request) {
		this.TAG = TAG;
		this.helper = helper;
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		helper.preExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Kept here because onPostExecute receives only the result.
		this.params = params;
		try {
			return request.request();
		} catch (IOException e) {
			// Connection failures, timeouts and HTTP error statuses.
			return new ErrorModel(ErrorModel.NET_ERROR);
		} catch (XmlPullParserException | RuntimeException e) {
			// Malformed XML or any runtime failure while building or parsing becomes DATA_ERROR.
			return new ErrorModel(ErrorModel.DATA_ERROR);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		helper.postExecute(TAG, result, params);
	}
}
