/*
 * Holds the error flag and message common to reply types; LoginResult adds its result on top.
 */
package com.zalrorix.android.model;

/**
 * A parsed server reply: whether the server reported an error, and its message.
 */
public class BaseModel {
	/**
	 * False unless a parser sets it.
	 */
	private boolean error;
	private String msg;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
