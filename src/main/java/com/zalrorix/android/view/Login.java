/*
 * Base login view that lets subclasses build their own layout through initView and sends a phone
 * and password login request through LoginNet, run by a DataXmlAsyncTask. The helper's preExecute
 * shows a progress dialog that cannot be cancelled. Its postExecute closes that dialog and then
 * branches on whether the result is a LoginResult or an ErrorModel. On success it saves the phone
 * number and the auto-login checkbox state to the userinfo preferences, sets result 291 and
 * finishes the hosting Activity. Every outcome is also passed to the optional LoginSuccessResult
 * listener.
 */
package com.zalrorix.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.base.db.SharePreferencesDB;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.model.LoginResult;
import com.zalrorix.android.net.LoginNet;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.android.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class Login extends LinearLayout {
	protected Activity mContext;
	protected ResourceUtil resourceUtil;
	protected int loginType = 0;
	private ProgressDialog progressDialog ;
	public Login(Context context) {
		super(context);
		// The context must be an Activity, because this cast fails otherwise and later steps call
		// setResult and finish on it.
		mContext = (Activity)context;
		resourceUtil = ResourceUtil.getInstance(context);
		// initView runs inside this constructor, before a subclass's own field initializers run,
		// so a subclass field given an initial value would overwrite what initView stored in it.
		initView();
	}
	public Login(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity)context;
		resourceUtil = ResourceUtil.getInstance(context);
		initView();
	}
	
	/**
	 * Empty hook for subclasses to inflate their layout, so the base view has no children of its
	 * own.
	 */
	protected void initView(){
	}
	
	protected void setLoginType(int type) {
		loginType = type;
	}
	
	/**
	 * The map holds tel, password and the fixed mode "2.4". tel is final so the success branch can
	 * store it.
	 */
	protected void doLogin(final String tel, final String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tel", tel);                       
        params.put("mode", "2.4");
        params.put("password", password);
        LoginNet loginService = new LoginNet(mContext, params);
        final DataServiceHelper dataServiceHelper = new DataServiceHelper() {
			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				// This relies on preExecute having created progressDialog before this callback
				// runs.
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// Results that are neither a LoginResult nor an ErrorModel, including null, only
				// close the dialog and notify no listener.
				if (result != null && result instanceof LoginResult) {
					LoginResult status = (LoginResult)result;
					// Any result string other than "true" is treated as a refusal.
					if (status.getResult().equals("true")) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tel", tel);
				        // Layouts without this checkbox give null, and then only tel is saved.
				        CheckBox autoCheckBox = findViewById(resourceUtil.getViewId("auto_CheckBox"));
				        if (autoCheckBox != null) {
				        	map.put("autoCheckBox", autoCheckBox.isChecked());
				        }
				        SharePreferencesDB.newInstance(mContext, "userinfo").saveValue(map);
						// report the successful login back to the calling activity
						mContext.setResult(291, null);
						mContext.finish();
						ToastUtil.warnMessageByStr(mContext, ErrorCodeUtil.convertErrorCode(mContext, status.getMsg()));
						if (loginSuccessResult != null)
							loginSuccessResult.success();
					}
					else {
						if (loginSuccessResult != null)
							loginSuccessResult.error(status.getMsg());
						// The alert shows the server message as it is, while the ErrorModel branch
						// converts a code to text first.
						new AlertDialog.Builder(mContext).setTitle("提示")
						.setMessage(status.getMsg())
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
						.create()
						.show();
					}
				} else if (result != null && result instanceof ErrorModel) {
					ErrorModel errorModel = (ErrorModel) result;
					// The same converted text goes to both the toast and the listener.
					String reason = ErrorCodeUtil.convertErrorCode(mContext, errorModel.getErrorCode());
					ToastUtil.warnMessageByStr(mContext, reason);
					if (loginSuccessResult != null)
						loginSuccessResult.error(reason);
				}
			}

			@Override
			public void preExecute() {
				// A dialog left over from an earlier call is closed and replaced, so this view
				// shows only one at a time.
				if(progressDialog != null){
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage(mContext.getString(resourceUtil.getStringId("sending_login_request")));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
        };
        DataXmlAsyncTask dataXmlAsyncTask = new DataXmlAsyncTask(
				null, dataServiceHelper, loginService);
        dataXmlAsyncTask.execute();
	}	
	/**
	 * Host callback: success after a "true" result, or error with the server message or the
	 * converted error text.
	 */
	public interface LoginSuccessResult {
		public void success();
		public void error(String reason);
	}	
	/**
	 * This can stay null, and every call site checks it before use.
	 */
	protected LoginSuccessResult loginSuccessResult;
	public void setLoginResult(LoginSuccessResult result) {
		loginSuccessResult = result;
	}
}
