/*
 * Register view that inflates the "register_1" layout into itself and sends both buttons to one
 * click handler. That handler reads and trims the fields and passes them to doGetCode or
 * doRegister, which come from the Register parent, so no checks are made here.
 */
package com.zalrorix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * The register view: number, password and SMS code. The server refuses what is wrong.
 */
public class Register1 extends Register implements View.OnClickListener {

	private EditText telEditText;
	private EditText passwordEditText;
	private EditText codeEditText;

	public Register1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Register1(Context context) {
		super(context);
	}

	@Override
	protected void initView(){
		// Fields are found here, so onClick can work only after initView has run.
		LayoutInflater.from(mContext).inflate(resourceUtil.getLayoutId("register_1"), this, true);
		findViewById(resourceUtil.getViewId("get_code_but")).setOnClickListener(this);
		findViewById(resourceUtil.getViewId("register_but")).setOnClickListener(this);

		telEditText = findViewById(resourceUtil.getViewId("tel_EditText"));
		passwordEditText = findViewById(resourceUtil.getViewId("password_EditText"));
		codeEditText = findViewById(resourceUtil.getViewId("code_EditText"));
	}

	@Override
	public void onClick(View v) {
		// The number is read for either button; the password and code are read only for register.
		String tel = telEditText.getText().toString().trim();
		// Ids are looked up by name on each click and compared with the clicked view's id.
		if (v.getId() == resourceUtil.getViewId("get_code_but")) {
			doGetCode(tel);
		} else if (v.getId() == resourceUtil.getViewId("register_but")) {
			doRegister(tel, passwordEditText.getText().toString().trim(), codeEditText.getText().toString().trim());
		}
	}
}
