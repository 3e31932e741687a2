/*
 * A value object holding one error code, which DataXmlAsyncTask creates with one of the two
 * constants below.
 */
package com.zalrorix.android.model;

/**
 * Handed on instead of a reply when the connection or the reply fails; the code names a string
 * resource (see ErrorCodeUtil).
 */
public class ErrorModel {
	/** No connection could be made, or the server answered with an HTTP error. */
	public static final String NET_ERROR = "net_error";
	/** The reply could not be read. */
	public static final String DATA_ERROR = "data_error";

	/**
	 * Final and set only by the constructor, so the code never changes after creation.
	 */
	private final String errorCode;

	public ErrorModel(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
