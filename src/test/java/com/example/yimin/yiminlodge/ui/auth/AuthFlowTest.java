/*
 * Exercises registration and login through the dialog MainActivity shows under the fragment tag
 * "auth". The first test registers a phone with the code TestServer recorded and checks that the
 * mine tab shows the user and hides the register link. It then clears the stored user and logs
 * back in with the same password. The second test checks that a wrong password stores nobody,
 * keeps the dialog open and toasts the server's msg.
 */
package com.example.yimin.yiminlodge.ui.auth;

import static com.example.yimin.yiminlodge.server.TestServer.await;
import static com.example.yimin.yiminlodge.server.TestServer.post;
import static com.example.yimin.yiminlodge.ui.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.ui.home.MineFragment;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class.
        TestServer.start();
    }

    private static Dialog authDialog(MainActivity activity) throws Exception {
        // Both checks are needed: a DialogFragment's getDialog() stays null until the fragment has
        // created its dialog.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("auth") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("auth")).getDialog() != null));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("auth")).getDialog();
    }

    /**
     * Fields are looked up on the Dialog, whose own window holds the form, rather than on the
     * activity.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void userRegistersLogsInAndMineTabShowsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = tab(activity, R.id.core_tab_mine, MineFragment.class);
        final TextView name = (TextView) mine.findViewById(R.id.txt_load);
        String phone = "13712340001";

        mine.findViewById(R.id.txt_register).performClick();
        final Dialog register = authDialog(activity);
        type(register, R.id.new_register_phnNum, phone);
        register.findViewById(R.id.new_register_sendcode).performClick();
        // The core_code_sent toast marks the code request as accepted, so TestServer.code then has
        // a code for this phone.
        assertTrue(await(() -> activity.getString(R.string.core_code_sent).equals(ShadowToast.getTextOfLatestToast())));
        type(register, R.id.new_register_yanzhengcode, TestServer.code(phone));
        type(register, R.id.new_register_password, "secret1");
        type(register, R.id.new_register_password_two, "secret1");
        ((CheckBox) register.findViewById(R.id.new_register_check)).setChecked(true);
        register.findViewById(R.id.new_register_regis_btn).performClick();
        // Success means a user is stored and the dialog is closed; the name text must then show
        // the stored user's name.
        assertTrue(await(() -> UserUtils.getUser(activity) != null && !register.isShowing()));
        assertEquals(UserUtils.getUser(activity).getUserName(), name.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.txt_register).getVisibility());

        // Clearing the stored user alone is not reflected by the tab; after refreshUser, tapping
        // the name opens the login dialog.
        UserUtils.clearUser(activity);
        MineFragment.refreshUser();
        name.performClick();
        final Dialog login = authDialog(activity);
        type(login, R.id.new_login_phnNum, phone);
        type(login, R.id.new_login_pwd, "secret1");
        login.findViewById(R.id.new_login_login_btn).performClick();
        assertTrue(await(() -> UserUtils.getUser(activity) != null && !login.isShowing()));
        assertEquals(UserUtils.getUser(activity).getUserName(), name.getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndNobodyIsStored() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = tab(activity, R.id.core_tab_mine, MineFragment.class);
        mine.findViewById(R.id.txt_load).performClick();
        Dialog login = authDialog(activity);
        type(login, R.id.new_login_phnNum, "13800000000");
        type(login, R.id.new_login_pwd, "not-the-password");
        login.findViewById(R.id.new_login_login_btn).performClick();
        // The expected text comes from the same login call made directly on the server, so the
        // test does not hard-code its wording.
        String expected = JsonUtil.getString(post("login", "phone", "13800000000", "password", "not-the-password"), "msg");
        assertTrue(await(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(UserUtils.getUser(activity));
        // A refused login leaves the dialog open for another try.
        assertTrue(login.isShowing());
    }
}
