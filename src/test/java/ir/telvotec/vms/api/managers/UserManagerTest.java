/*
 * Checks that UserManager keeps its session values in the SharedPreferences it is given, so a new
 * instance over the same preferences reads them back. After logout, the tokens, user id and times
 * read back empty or zero, while the shouldLogout flag stays set.
 */
package ir.telvotec.vms.api.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void theSessionOutlivesTheInstanceAndLogoutClearsItsTokens() {
        // Every UserManager below is built on this same preferences object.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
        UserManager session = new UserManager(preferences);
        session.setFCMToken("fcm");
        session.setAccessToken("access");
        session.setRefreshToken("refresh");
        session.setOrdersAccessToken("orders");
        session.setPubSubToken("pubsub");
        session.setUserId("42");
        session.setLastRefreshToken(1000L);
        session.setAccessTokenExpireTime(2000L);
        session.setShouldLogout(true);

        // A new instance must read the values from the preferences, not from the first instance's
        // fields.
        UserManager restarted = new UserManager(preferences);
        assertEquals("access", restarted.getAccessToken());
        assertEquals("refresh", restarted.getRefreshToken());
        assertEquals("42", restarted.getUserId());
        assertEquals(1000L, restarted.getLastRefreshToken());

        restarted.logout();
        // Logout is checked through yet another instance, so the clearing must reach the
        // preferences.
        UserManager afterLogout = new UserManager(preferences);
        // Cleared strings read back as "" and cleared longs as 0, not null.
        assertEquals("", afterLogout.getFCMToken());
        assertEquals("", afterLogout.getAccessToken());
        assertEquals("", afterLogout.getRefreshToken());
        assertEquals("", afterLogout.getUserId());
        assertEquals(0L, afterLogout.getLastRefreshToken());
        // the next user to sign in finds none of these
        assertEquals("", afterLogout.getOrdersAccessToken());
        assertEquals("", afterLogout.getPubSubToken());
        assertEquals(0L, afterLogout.getAccessTokenExpireTime());
        // The flag set before logout is not reset by logout.
        assertTrue(afterLogout.getShouldLogout());
    }
}
