/*
 * Shows the forgot-password screen from the layout named "forgot_password", found by name through
 * ResourceUtil, and adds no actions of its own.
 */
package com.zalrorix.android.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.android.util.ResourceUtil;

public class ForgotPasswordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getInstance(this).getLayoutId("forgot_password"));
	}
}
