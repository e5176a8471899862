package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.solvirio.and_user.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    @Test
    public void loginAndPrivacyArePersisted() {
        assertFalse(UserSession.isAgreePrivacy());
        UserSession.setAgreePrivacy(true);
        UserBean user = new Gson().fromJson("{\"token\":\"t1\",\"personId\":\"u1\",\"nickName\":\"Ann\"}", UserBean.class);
        UserSession.saveUser(user);
        // a saved user is not logged in until the login completes (WeChat user without phone)
        assertFalse(UserSession.isLoggedIn());
        UserSession.setLoggedIn();

        // what a new process reads back from the preferences file
        assertTrue(app.getSharedPreferences("local_save", 0).getBoolean("isAgreePrivacy", false));
        assertEquals("t1", app.getSharedPreferences("local_save", 0).getString("KEY_TOKEN", null));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(UserSession.shouldInitSdk());
        assertEquals("u1", UserSession.getPersonId());
        assertEquals("Ann", UserSession.getName());

        UserSession.clearUserData();
        assertFalse(UserSession.isLogin());
        assertTrue(UserSession.isAgreePrivacy());
    }

    @Test
    public void checkLoginOpensLoginWhenLoggedOut() {
        assertFalse(UserSession.checkLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.solvirio.and_user.module.me.activity.UserLoginActivity", next.getComponent().getClassName());
    }
}
