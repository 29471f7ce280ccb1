/*
 * Checks screens reached from the mine tab, with each test logging in a different phone number.
 * openFromMine stores the user through ScreenUser, builds MainActivity, switches to the mine tab
 * and taps an entry. It then asserts which activity was started and builds that class from the
 * captured intent. The tests act on the screen and poll TestServer.await for answers that arrive
 * asynchronously from the server.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yimin.yiminlodge.MainActivity;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;
import com.example.yimin.yiminlodge.util.UserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabScreensTest {
    static {
        // Runs once when the class loads, so the server is up before any test method.
        TestServer.start();
    }

    /** Logs the phone in, opens the mine tab and taps the entry; returns the screen it starts. */
    private static <T extends Activity> T openFromMine(String phone, int entry, Class<T> screen) throws Exception {
        // The user is stored before MainActivity is built, so the activity starts already logged
        // in.
        ScreenUser.logIn(RuntimeEnvironment.getApplication(), phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.core_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a real build of the target class, so extras set by
        // MainActivity reach the screen under test.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void favouritesListAndOpenTheirDetail() throws Exception {
        MyCollect_Activity collect = openFromMine("13900000611", R.id.linear_shouCang, MyCollect_Activity.class);
        // A new user has no favourites, so the empty view must show first; waiting for it also
        // ensures the initial load ended before a favourite is added.
        assertTrue(TestServer.await(() -> collect.emptyView.getVisibility() == View.VISIBLE));
        // Adds homestay 2 as a favourite directly on the server with the user's token, without
        // going through the UI.
        TestServer.post("collect", "hotelId", "2", "accessToken", UserUtils.getUser(collect).getAccessToken());

        // The pull-to-refresh callback is invoked by hand to reload the list after the server
        // change.
        collect.onRefresh(collect.listView);
        ListView list = (ListView) collect.findViewById(R.id.scr_collect_list);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));
        assertEquals(View.GONE, collect.emptyView.getVisibility());
        // The first row's view is built and clicked, so the click listener on the row view, not
        // the list's item listener, must open the detail.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(MinSuDetailAty.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void goldShowsTheCountAndItsText() throws Exception {
        MyGold_Activity gold = openFromMine("13900000612", R.id.linear_zuJi, MyGold_Activity.class);
        // The count text must be digits followed by the literal suffix 枚, for example "12枚".
        assertTrue(TestServer.await(() -> gold.goldCountText.getText().toString().matches("\\d+枚")));
        assertTrue(TestServer.await(() -> gold.goldContentText.getText().length() > 0));
    }

    @Test
    public void profileUploadsAnAvatarAndSavesTheName() throws Exception {
        MyProfile_Activity profile = openFromMine("13900000613", R.id.linear_my, MyProfile_Activity.class);
        profile.avatarView.performClick();
        // The avatar tap starts an activity for result; its intent is kept so the result can be
        // delivered back to that same request.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/picked/1");
        // Registers three bytes for the picked URI so the profile can read it through the content
        // resolver and upload it.
        shadowOf(profile.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The upload is asynchronous; the address kept in imageAddress after it completes starts
        // with upload_.
        assertTrue(TestServer.await(() -> profile.imageAddress != null && profile.imageAddress.startsWith("upload_")));

        ((EditText) profile.findViewById(R.id.scr_profile_name)).setText("韩梅梅");
        profile.findViewById(R.id.txt_save).performClick();
        // The screen finishing marks the save as done; the locally stored user must then carry
        // both the typed name and the uploaded address.
        assertTrue(TestServer.await(profile::isFinishing));
        assertEquals("韩梅梅", UserUtils.getUser(profile).getUserName());
        assertEquals(profile.imageAddress, UserUtils.getUser(profile).getHead());
    }

    @Test
    public void settingsChecksTheVersionAndLogsOut() throws Exception {
        MySetting_Activity setting = openFromMine("13900000614", R.id.img_setting, MySetting_Activity.class);
        // No tap is needed: versionBean is filled after the screen opens, once the version answer
        // has been parsed.
        assertTrue(TestServer.await(() -> setting.versionBean != null));
        setting.findViewById(R.id.scr_setting_logout).performClick();
        // Logout takes effect without waiting: right after the click the stored user is gone, the
        // gongxinintuichu toast is shown and the screen is finishing.
        assertNull(UserUtils.getUser(setting));
        assertEquals(setting.getString(R.string.gongxinintuichu), ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changePasswordSendsACodeAndResets() throws Exception {
        MySetting_Activity setting = openFromMine("13900000615", R.id.img_setting, MySetting_Activity.class);
        setting.findViewById(R.id.scr_setting_password).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        MyChangePass_Activity change = Robolectric.buildActivity(MyChangePass_Activity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.scr_pass_phone)).setText("13900000615");
        change.sendCodeButton.performClick();
        // The check uses startsWith because more text may follow the resend string once the code
        // request succeeds.
        assertTrue(TestServer.await(() -> change.sendCodeButton.getText().toString().startsWith(change.getString(R.string.app_user_resendantucode))));

        ((EditText) change.findViewById(R.id.scr_pass_code)).setText(TestServer.code("13900000615"));
        ((EditText) change.findViewById(R.id.scr_pass_new)).setText("secret2");
        // The reset uses the code that TestServer recorded for this phone, together with the new
        // password.
        change.findViewById(R.id.scr_pass_reset).performClick();
        assertTrue(TestServer.await(change::isFinishing));
        // A server login with the new password answering status "200" proves the reset took effect
        // on the server.
        assertEquals("200", new JSONObject(TestServer.post("login", "phone", "13900000615", "password", "secret2")).getString("status"));
    }
}
