/*
 * Persists the signed-in session in the injected SharedPreferences: several tokens, the user id,
 * an access-token expiry, the last-refresh time and a logout flag. Each property reads its own key
 * on every get and writes it with its own editor and apply() on every set, so no value is cached
 * in this class. logout() resets the session through these same setters. The singleton scope lets
 * callers share one instance.
 */
package ir.telvotec.vms.api.managers

import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserManager @Inject constructor(
    private val preferences: SharedPreferences
) {
    /**
     * Clears the session's tokens, ids and times; shouldLogout keeps its stored value. Each
     * assignment is its own apply(), so the clear is not one atomic edit.
     */
    fun logout() {
        // Setting a string to null removes its key, so after logout each string getter returns its
        // empty-string default, not null.
        FCMToken = null
        accessToken = null
        refreshToken = null
        ordersAccessToken = null
        pubSubToken = null
        // Longs go back to 0, the same value their getters return when no key is stored.
        accessTokenExpireTime = 0L
        userId = null
        lastRefreshToken = 0L
    }

    var lastRefreshToken: Long
        get() = preferences.getLong(SHARED_PREFERENCES_KEY_REFRESH_TOKEN_LAST, 0)
        set(value) {
            preferences.edit().putLong(SHARED_PREFERENCES_KEY_REFRESH_TOKEN_LAST, value).apply()
        }

    var FCMToken: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_FCM_TOKEN, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_FCM_TOKEN, v).apply()
        }

    var accessToken: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_ACCESS_TOKEN, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_ACCESS_TOKEN, v).apply()
        }

    var refreshToken: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_REFRESH_TOKEN, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_REFRESH_TOKEN, v).apply()
        }

    var ordersAccessToken: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_ORDERS_ACCESS_TOKEN, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_ORDERS_ACCESS_TOKEN, v).apply()
        }

    var pubSubToken: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_SUB_TOKEN, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_SUB_TOKEN, v).apply()
        }

    var accessTokenExpireTime: Long
        get() = preferences.getLong(SHARED_PREFERENCES_KEY_ACCESS_TOKEN_EXPIRE_TIME, 0)
        set(expireTime) {
            val editor = preferences.edit()
            editor.putLong(SHARED_PREFERENCES_KEY_ACCESS_TOKEN_EXPIRE_TIME, expireTime)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after a set already sees the new value.
            editor.apply()
        }

    var shouldLogout: Boolean
        get() = preferences.getBoolean(SHARED_PREFERENCES_KEY_SHOULD_LOGOUT, false)
        set(shouldLogout) {
            val editor = preferences.edit()
            editor.putBoolean(SHARED_PREFERENCES_KEY_SHOULD_LOGOUT, shouldLogout)
            editor.apply()
        }

    var userId: String?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_USER_ID, "")
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_USER_ID, v).apply()
        }

    /**
     * Each key's stored name equals its constant name; changing a value here leaves data already
     * saved under the old name unread.
     */
    companion object {
        private const val SHARED_PREFERENCES_KEY_ACCESS_TOKEN = "SHARED_PREFERENCES_KEY_ACCESS_TOKEN"
        private const val SHARED_PREFERENCES_KEY_ACCESS_TOKEN_EXPIRE_TIME = "SHARED_PREFERENCES_KEY_ACCESS_TOKEN_EXPIRE_TIME"
        private const val SHARED_PREFERENCES_KEY_FCM_TOKEN = "SHARED_PREFERENCES_KEY_FCM_TOKEN"
        private const val SHARED_PREFERENCES_KEY_REFRESH_TOKEN_LAST = "SHARED_PREFERENCES_KEY_REFRESH_TOKEN_LAST"
        private const val SHARED_PREFERENCES_KEY_ORDERS_ACCESS_TOKEN = "SHARED_PREFERENCES_KEY_ORDERS_ACCESS_TOKEN"
        private const val SHARED_PREFERENCES_KEY_SUB_TOKEN = "SHARED_PREFERENCES_KEY_SUB_TOKEN"
        private const val SHARED_PREFERENCES_KEY_REFRESH_TOKEN = "SHARED_PREFERENCES_KEY_REFRESH_TOKEN"
        private const val SHARED_PREFERENCES_KEY_SHOULD_LOGOUT = "SHARED_PREFERENCES_KEY_SHOULD_LOGOUT"
        private const val SHARED_PREFERENCES_KEY_USER_ID = "SHARED_PREFERENCES_KEY_USER_ID"
    }
}
