/*
 * Tests that cookies added to a PersistentCookieStore are kept in storage, so a new store built on
 * the same application context sees them. reopen() makes a fresh instance each time, so any
 * assertion on a reopened store checks what reached storage rather than one instance's memory. The
 * two tests cover adding, reading by host, listing all cookies, login cookies and URIs, removing
 * one cookie or all of them, and deleting a stored cookie by adding an expired copy.
 */
package ir.telvotec.vms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    /**
     * The two URIs are on different hosts, so lookups by host can be told apart.
     */
    static final URI SHOP = URI.create("https://foodshop.example/login");
    static final URI MAPS = URI.create("https://maps.example/tiles");

    /**
     * The cookie covers the whole site of the given domain; maxAge is in seconds, and 0 marks the
     * cookie as already expired.
     */
    static HttpCookie cookie(String name, String value, String domain, long maxAge) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath("/");
        cookie.setMaxAge(maxAge);
        return cookie;
    }

    static PersistentCookieStore reopen() {
        return new PersistentCookieStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Compares names as a set, so list order and duplicates do not affect the assertions.
     */
    static Set<String> names(List<HttpCookie> cookies) {
        return cookies.stream().map(HttpCookie::getName).collect(Collectors.toSet());
    }

    @Test
    public void cookiesSurviveARestartUntilRemoved() {
        PersistentCookieStore store = reopen();
        HttpCookie session = cookie("session", "abc", "foodshop.example", 3600);
        session.setHttpOnly(true);
        session.setSecure(true);
        store.add(SHOP, session);
        store.add(MAPS, cookie("tiles", "dark", "maps.example", 3600));

        PersistentCookieStore restarted = reopen();
        assertEquals(Set.of("session", "tiles"), names(restarted.getCookies()));
        // The cookie read back must keep its value, domain, path and both the HttpOnly and Secure
        // flags, not just its name.
        HttpCookie back = restarted.get(SHOP).get(0);
        assertEquals("abc", back.getValue());
        assertEquals("foodshop.example", back.getDomain());
        assertEquals("/", back.getPath());
        assertTrue(back.isHttpOnly() && back.getSecure());
        assertEquals(Set.of("session"), names(restarted.getLoginCookies()));
        // The URIs are built from the cookie domain alone, with no scheme or path, and are
        // compared as a set because their order is not asserted.
        assertEquals(Set.of(URI.create("foodshop.example"), URI.create("maps.example")), Set.copyOf(restarted.getURIs()));

        // The cookie passed in has an empty value and max age 0, unlike the stored one, so removal
        // does not depend on those fields; the second call returns false because nothing is left
        // to remove.
        assertTrue(restarted.remove(MAPS, cookie("tiles", "", "maps.example", 0)));
        assertFalse(restarted.remove(MAPS, cookie("tiles", "", "maps.example", 0)));
        // A fresh store no longer sees the removed cookie, so the removal reached storage.
        assertEquals(Set.of("session"), names(reopen().getCookies()));

        restarted.removeAll();
        assertTrue(restarted.getCookies().isEmpty());
        assertTrue(reopen().getCookies().isEmpty());
    }

    @Test
    public void anExpiredCookieRemovesTheStoredOne() {
        reopen().add(SHOP, cookie("session", "abc", "foodshop.example", 3600));
        // Adding an expired cookie with the same name and domain deletes the stored one instead of
        // keeping a second copy.
        reopen().add(SHOP, cookie("session", "", "foodshop.example", 0));
        assertTrue(reopen().get(SHOP).isEmpty());

        // a host the store holds nothing for
        reopen().add(MAPS, cookie("tiles", "", "maps.example", 0));
        // An expired cookie for an unknown host neither throws nor leaves anything stored.
        assertTrue(reopen().get(MAPS).isEmpty());
    }
}
