/*
 * Robolectric tests of the login, registration and password-help screens against PortalStub, a
 * local server started before each test. A test builds LoginActivity with a LOGIN_VIEW, hooks a
 * LoginSuccessResult that records into told, fills name and password, and clicks. It then waits
 * for the asynchronous reply before checking result code 291, the "userinfo" preferences, toasts,
 * dialogs and the recorded calls.
 */
package com.zalrorix.android.activity.login;

import static com.zalrorix.portals_package1332.PortalStub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.*;
import android.widget.*;

import com.zalrorix.android.view.Login;
import com.zalrorix.portals_package1332.PortalStub;
import com.zalrorix.portals_package1332.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

import java.util.*;

/**
 * Robolectric runs the activities on the JVM with shadowed Android classes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** What the caller's LoginSuccessResult was told. */
    private final List<String> told = new ArrayList<>();

    /**
     * Started before every test. aFailedConnectionShowsAToast stops it to make the request fail.
     */
    @Before
    public void startServer() throws Exception {
        PortalStub.start();
    }

    /**
     * The Login view is the content frame's first child. Its listener is set before any click, so
     * the click's outcome reaches told.
     */
    private Activity login(int view, String name, String password) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.LOGIN_VIEW, view)).setup().get();
        ((Login) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .setLoginResult(new Login.LoginSuccessResult() {
                    public void success() {
                        told.add("success");
                    }

                    public void error(String reason) {
                        told.add(reason);
                    }
                });
        ((EditText) activity.findViewById(R.id.name_EditText)).setText(name);
        ((EditText) activity.findViewById(R.id.password_EditText)).setText(password);
        return activity;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences userinfo(Activity activity) {
        return activity.getSharedPreferences("userinfo", 0);
    }

    /**
     * Null when no dialog has been shown yet. Otherwise it returns the latest dialog's message as
     * text.
     */
    private static String dialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void mobileLoginSavesUserinfoFinishesWith291AndTellsTheCaller() throws Exception {
        // View 1 takes a mobile number.
        Activity activity = login(1, "13800138000", "abc123");
        ((CheckBox) activity.findViewById(R.id.auto_CheckBox)).setChecked(true);
        activity.findViewById(R.id.dns_login_but).performClick();
        // The reply arrives asynchronously, so the checks wait until the activity is finishing.
        waitFor(activity::isFinishing);
        assertEquals(291, shadowOf(activity).getResultCode());
        // The password is not stored even with automatic login checked, while the checkbox state
        // is stored.
        assertNull(userinfo(activity).getString("password", null));
        assertTrue(userinfo(activity).getBoolean("autoCheckBox", false));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("success"), told);
    }

    @Test
    public void emailLoginWorksInLogin2AndLogin3() throws Exception {
        // Views 2 and 3 both accept an email address and store it under the "tel" key.
        for (int view : new int[] {2, 3}) {
            Activity activity = login(view, "demo@example.com", "pass_456");
            activity.findViewById(R.id.dns_login_but).performClick();
            waitFor(activity::isFinishing);
            assertEquals("demo@example.com", userinfo(activity).getString("tel", null));
        }
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        // The server refuses this password. Its message appears in a dialog and reaches the
        // listener, and the activity stays open.
        Activity activity = login(2, "demo@example.com", "wrong_1");
        activity.findViewById(R.id.dns_login_but).performClick();
        waitFor(() -> !told.isEmpty());
        assertEquals("账号或密码错误", dialogMessage());
        assertEquals(List.of("账号或密码错误"), told);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedConnectionShowsAToast() throws Exception {
        // With the server stopped, the net_error text goes to both a toast and the listener.
        PortalStub.stop();
        Activity activity = login(1, "13800138000", "abc123");
        activity.findViewById(R.id.dns_login_but).performClick();
        waitFor(() -> !told.isEmpty());
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(activity.getString(R.string.net_error)), told);
    }

    @Test
    public void theViewsRefuseBadInputWithoutARequest() {
        // Each row holds the view, name, password and expected toast resource. The cases are an
        // empty phone, a ten-digit phone, a password with a hyphen, and an email without a
        // top-level domain.
        Object[][] cases = {
                {1, "", "abc123", R.string.dns_phone_name_not_null},
                {1, "1380013800", "abc123", R.string.dns_phone_name_editor_error},
                {1, "13800138000", "abc-123", R.string.pass_word_not_rules},
                {3, "demo@example", "abc123", R.string.user_name_not_rules},
        };
        for (Object[] c : cases) {
            Activity activity = login((Integer) c[0], (String) c[1], (String) c[2]);
            activity.findViewById(R.id.dns_login_but).performClick();
            assertEquals(activity.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
            // Invalid input is refused with a toast alone, with no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void registerAndForgotButtonsOpenTheirScreens() {
        Activity activity = login(1, "", "");
        // Each button starts its screen for a result, with request code 290.
        for (Object[] c : new Object[][] {{R.id.dns_register_but, RegisterActivity.class}, {R.id.forgot_but, ForgotPasswordActivity.class}}) {
            activity.findViewById((Integer) c[0]).performClick();
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(((Class<?>) c[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(290, started.requestCode);
        }
        // ForgotPasswordActivity also has to set up on its own, without an intent.
        Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
    }

    @Test
    public void anSmsCodeThenRegisteringSavesUserinfoAndFinishesWith291() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tel_EditText)).setText("13912345678");
        activity.findViewById(R.id.get_code_but).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the code the server sent to this number. A code sure to differ is entered
        // first: "111111" if the real code is "000000", otherwise "000000".
        String code = PortalStub.smsCode("13912345678");
        ((EditText) activity.findViewById(R.id.password_EditText)).setText("new_pass1");
        ((EditText) activity.findViewById(R.id.code_EditText)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.register_but).performClick();
        // A wrong code brings up the server's dialog, and the activity does not finish.
        waitFor(() -> "验证码错误".equals(dialogMessage()));

        ((EditText) activity.findViewById(R.id.code_EditText)).setText(code);
        // The real code completes registration, which saves the number but not the password.
        activity.findViewById(R.id.register_but).performClick();
        waitFor(activity::isFinishing);
        assertEquals(291, shadowOf(activity).getResultCode());
        assertEquals("13912345678", userinfo(activity).getString("tel", null));
        assertNull(userinfo(activity).getString("password", null));
    }
}
