/*
 * Defines the callbacks a request's owner implements; TAG lets one helper tell its requests apart.
 */
package com.zalrorix.android.service.helper;

/**
 * The steps of a request run by DataXmlAsyncTask: preExecute on the main thread first, then
 * postExecute there with the reply.
 */
public abstract class DataServiceHelper {
	public abstract void preExecute();

	/**
	 * DataXmlAsyncTask never calls this; it runs its BaseXmlHelper instead.
	 */
	public abstract Object doInBackground(Object... params);

	public abstract void postExecute(String TAG, Object result, Object... params);
}
