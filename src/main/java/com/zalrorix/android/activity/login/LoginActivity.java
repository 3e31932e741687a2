/*
 * Makes one login view object the whole content of the screen; no layout file is inflated here, so
 * the chosen view builds its own widgets.
 */
package com.zalrorix.android.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.android.view.Login1;
import com.zalrorix.android.view.Login2;
import com.zalrorix.android.view.Login3;

/**
 * Shows one of the login views, chosen by the int extra LOGIN_VIEW (1, 2 or 3; Login1 by default).
 */
public class LoginActivity extends Activity {
	public static final String LOGIN_VIEW = "loginView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any value but 2 or 3, a missing extra included, falls to Login1; for example LOGIN_VIEW
		// 7 shows Login1.
		switch (getIntent().getIntExtra(LOGIN_VIEW, 1)) {
		case 2:
			setContentView(new Login2(this));
			break;
		case 3:
			setContentView(new Login3(this));
			break;
		default:
			setContentView(new Login1(this));
		}
	}
}
