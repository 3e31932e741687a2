/*
 * Makes a Register1 view the whole screen; that view inflates its own layout and handles the code
 * and register buttons.
 */
package com.zalrorix.android.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.android.view.Register1;

public class RegisterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Register1(this));
	}
}
