/*
 * A reply that lacks a result element keeps the default "false", so it reads as not successful.
 */
package com.zalrorix.android.model;

/**
 * The reply to a login, register or code request: result "true" or "false", and msg.
 */
public class LoginResult extends BaseModel {
	private String result = "false";

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
