/*
 * Implements java.net.CookieStore with an in-memory map from host to cookies, mirrored into a
 * private SharedPreferences file so the cookies persist there. For each host, the file stores a
 * comma-joined list of cookie tokens. Each cookie is stored separately under cookie_ plus its
 * token, as a hex string of its Java-serialized SerializableHttpCookie. The constructor rebuilds
 * the map from the file, and add, remove and removeAll update both the map and the file with
 * synchronous commits.
 */
package ir.telvotec.vms.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class PersistentCookieStore implements CookieStore {
    /**
     * Keyed by URI host, then by token, which is the cookie name followed by its domain. The outer
     * map is a plain HashMap, while each inner map is a ConcurrentHashMap.
     */
    public final HashMap<String, ConcurrentHashMap<String, HttpCookie>> cookies;
    public final SharedPreferences prefs;
    public final boolean persistent;

    public PersistentCookieStore(Context context) {
        persistent = false;
        prefs = context.getSharedPreferences(
                "ZFCookiePrefsFile",
                Context.MODE_PRIVATE
        );
        cookies = new HashMap<>();

        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {

            // The test looks at the value, not the key. A cookie entry holds upper-case hex, which
            // passes the test, is split into a single name, and then finds no matching cookie_
            // key, so only host entries end up loading cookies. The cast assumes every stored
            // value is a String.
            if (entry.getValue() != null && !((String) entry.getValue()).startsWith("cookie_")) {
                // For example, a host entry holding sid.h,lang.h yields the tokens sid.h and
                // lang.h, which are then looked up under cookie_sid.h and cookie_lang.h.
                String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
                for (String name : cookieNames) {

                    String encodedCookie = prefs.getString("cookie_" + name, null);

                    if (encodedCookie != null) {

                        HttpCookie decodedCookie = decodeCookie(encodedCookie);
                        // A token whose stored cookie is missing or fails to deserialize is
                        // dropped, so a host gets a map only once at least one of its cookies
                        // loads.
                        if (decodedCookie != null) {
                            if (!cookies.containsKey(entry.getKey()))
                                cookies.put(entry.getKey(), new ConcurrentHashMap<>());
                            cookies.get(entry.getKey()).put(name, decodedCookie);
                        }
                    }
                }
            }
        }
    }

    public void add(URI uri, HttpCookie cookie) {

        // The token ignores the URI and joins the cookie name with the domain, so the same name
        // under two domains is held as two entries for one host.
        String name = getCookieToken(uri, cookie);

        // An expired cookie is not added; instead, any cookie already held under the same token is
        // removed. For a host with no cookies there is nothing to remove or write.
        if (!cookie.hasExpired()) {

            if (!cookies.containsKey(uri.getHost()))
                cookies.put(uri.getHost(), new ConcurrentHashMap<>());
            cookies.get(uri.getHost()).put(name, cookie);
        } else {
            if (!cookies.containsKey(uri.getHost()))
                return;
            cookies.get(uri.getHost()).remove(name);
        }

        SharedPreferences.Editor prefsWriter = prefs.edit();
        // The host's token list is rebuilt from the in-memory keys on every write, which keeps the
        // file's list in step with the map.
        prefsWriter.putString(uri.getHost(), TextUtils.join(",", cookies.get(uri.getHost()).keySet()));
        prefsWriter.putString("cookie_" + name, encodeCookie(new SerializableHttpCookie(cookie)));

        // commit() writes synchronously on the calling thread, so the file is updated before add
        // returns.
        prefsWriter.commit();
    }

    public String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking turns a signed byte such as -1 into 255. Values below 16 get a leading zero
            // so that every byte takes exactly two characters: 0x0A becomes 0A and 0xFF becomes
            // FF.
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        // The output has exactly twice as many characters as there are input bytes, which
        // hexStringToByteArray relies on when it pairs them up.
        return sb.toString().toUpperCase(Locale.US);
    }

    public HttpCookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        HttpCookie cookie = null;
        try {

            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Expects the object written by encodeCookie. On IOException or ClassNotFoundException
            // the method returns null, which the constructor treats as a missing cookie.
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            Timber.e("IOException in decodeCookie" + e);
        } catch (ClassNotFoundException e) {
            Timber.e("ClassNotFoundException in decodeCookie" + e);
        }

        return cookie;
    }


    public String encodeCookie(SerializableHttpCookie cookie) {
        // Returns null for a null cookie or when serialization fails. add passes the result
        // straight to putString, where null removes the entry.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Timber.e("IOException in encodeCookie" + e);
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    public List<HttpCookie> get(URI uri) {
        ArrayList<HttpCookie> ret = new ArrayList<>();
        // Matching is by exact host string only, with no domain or path matching, so a subdomain's
        // cookies are not returned. Each call returns a new list.
        if (cookies.containsKey(uri.getHost()))
            ret.addAll(cookies.get(uri.getHost()).values());
        return ret;
    }

    public String getCookieToken(URI uri, HttpCookie cookie) {
        // For a cookie named sid with domain .h, the token is sid.h. A null domain gives sidnull
        // through string concatenation.
        return cookie.getName() + cookie.getDomain();
    }

    public List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> ret = new ArrayList<>();
        for (String key : cookies.keySet())
            ret.addAll(cookies.get(key).values());
        return ret;
    }

    public ArrayList<HttpCookie> getLoginCookies() {

        ArrayList<HttpCookie> results = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            // Keeps a cookie when its domain contains either of two fixed words anywhere in it, as
            // a plain substring match.
            if (cookie.getDomain().contains("foodhub") || cookie.getDomain().contains("foodshop"))
                results.add(cookie);
        }

        return results;
    }

    public List<URI> getURIs() {
        ArrayList<URI> ret = new ArrayList<>();
        for (String key : cookies.keySet()) {
            try {
                // Each host key is parsed as a URI that has only a path, with no scheme or
                // authority. Keys that fail to parse are printed and left out.
                ret.add(new URI(key));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2)
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));

        return data;
    }

    public boolean remove(URI uri, HttpCookie cookie) {
        String name = getCookieToken(uri, cookie);
        // Returns false and leaves the file untouched when the host or the token is unknown.
        if (cookies.containsKey(uri.getHost()) && cookies.get(uri.getHost()).containsKey(name)) {
            cookies.get(uri.getHost()).remove(name);

            SharedPreferences.Editor prefsWriter = prefs.edit();
            if (prefs.contains("cookie_" + name)) {
                prefsWriter.remove("cookie_" + name);
            }
            // The host entry is rewritten even when its list is now empty. The resulting empty
            // string splits into no tokens when the constructor reads it back.
            prefsWriter.putString(uri.getHost(), TextUtils.join(",", cookies.get(uri.getHost()).keySet()));
            prefsWriter.commit();

            return true;
        } else {
            return false;
        }
    }

    public boolean removeAll() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // Clears the whole preferences file, both host lists and cookie entries, and then empties
        // memory. The method always returns true.
        prefsWriter.clear();
        prefsWriter.commit();
        cookies.clear();
        return true;
    }
}
