/*
 * Login form with the same behaviour as the email-or-phone variant. initView inflates the login_2
 * layout, wires the register, login and forgot buttons to this listener, and caps the password
 * field at 20 characters. onClick starts the register or forgot activity with request code 290.
 * For login it checks the trimmed name and password in order, stops with a toast at the first
 * failure, and otherwise calls the inherited doLogin. An empty name shows the message from
 * dns_phone_name_not_null.
 */
package com.zalrorix.android.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrorix.android.activity.login.ForgotPasswordActivity;
import com.zalrorix.android.activity.login.RegisterActivity;
import com.zalrorix.android.interceptor.LoginInterceptor;

public class Login3 extends Login implements View.OnClickListener {
	
	/**
	 * These are assigned only in initView during the superclass constructor, which is why they
	 * have no initializers.
	 */
	private View register;
	private View login;
	private View forgot;
	private EditText nameEditText;
	private EditText passwordEditText;
	
	public Login3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Login3(Context context) {
		super(context);
	}
	
	@Override
	protected void initView(){
		LayoutInflater.from(mContext).inflate(resourceUtil.getLayoutId("login_2"), this, true);
        register = findViewById(resourceUtil.getViewId("dns_register_but"));
        login = findViewById(resourceUtil.getViewId("dns_login_but"));
        forgot = findViewById(resourceUtil.getViewId("forgot_but"));

        register.setOnClickListener(this);
        login.setOnClickListener(this);
        forgot.setOnClickListener(this);
        
        nameEditText = findViewById(resourceUtil.getViewId("name_EditText"));
        passwordEditText = findViewById(resourceUtil.getViewId("password_EditText"));
        // The name field is not length-filtered, so only the checks in onClick limit it.
        passwordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}
	
	@Override
	public void onClick(View v) {
		// Ids are looked up by name on each click and must match the names wired in initView.
		if (v.getId() == resourceUtil.getViewId("dns_register_but")) {
			Intent intent = new Intent();
            intent.setClass(mContext, RegisterActivity.class);
            mContext.startActivityForResult(intent, 290);
		} else if (v.getId() == resourceUtil.getViewId("dns_login_but")) {
			String name = nameEditText.getText().toString().trim();
			if (name == null || name.equals("")) {
				Toast.makeText(mContext, mContext.getString(resourceUtil.getStringId("dns_phone_name_not_null")), Toast.LENGTH_SHORT).show();
				return ;
			}
	        // Because && binds before ||, this rejects a name that is neither an email nor a phone
	        // number, and also any name shorter than 2 characters.
	        if (!LoginInterceptor.isEmail(name) && !LoginInterceptor.isMobileNO(name) || name.length() < 2) {
	        	Toast.makeText(mContext, mContext.getString(resourceUtil.getStringId("user_name_not_rules")), Toast.LENGTH_SHORT).show();
				return ;
	        }
	        
	        String password = passwordEditText.getText().toString().trim();
			if (password == null || password.equals("")) {
				Toast.makeText(mContext, mContext.getString(resourceUtil.getStringId("dns_password_not_null")), Toast.LENGTH_SHORT).show();
				return ;
			}
			// A password must pass isValidPassword and then have at least 6 characters, up to the
			// filter's 20; both failures show the same toast.
			if (!LoginInterceptor.isValidPassword(password)) {
				Toast.makeText(mContext, mContext.getString(resourceUtil.getStringId("pass_word_not_rules")), Toast.LENGTH_SHORT).show();
				return ;
			}
			if (password.length() < 6) {
				Toast.makeText(mContext, mContext.getString(resourceUtil.getStringId("pass_word_not_rules")), Toast.LENGTH_SHORT).show();
				return ;
			}
            // Whether it is an email or a phone number, the name is sent to doLogin as tel.
            doLogin(name, password);
		} else if (v.getId() == resourceUtil.getViewId("forgot_but")) {
			Intent intent = new Intent();
            intent.setClass(mContext, ForgotPasswordActivity.class);
            mContext.startActivityForResult(intent, 290);
		}
	}
	
}
