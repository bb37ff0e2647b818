package ir.telvotec.vms.repository

import android.content.SharedPreferences
import ir.telvotec.vms.psa.model.HeimdallEndpoint
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The app's configuration, kept in the same preferences as UserManager.
 */
@Singleton
class ConfigRepository @Inject constructor(
    private val preferences: SharedPreferences
) {
    /**
     * Stored as JSON; null when the app has none yet.
     */
    var heimdallEndpoint: HeimdallEndpoint?
        get() = preferences.getString(SHARED_PREFERENCES_KEY_HEIMDALL_ENDPOINT, null)?.let { Json.decodeFromString<HeimdallEndpoint>(it) }
        set(v) {
            preferences.edit().putString(SHARED_PREFERENCES_KEY_HEIMDALL_ENDPOINT, v?.let { Json.encodeToString(it) }).apply()
        }

    companion object {
        private const val SHARED_PREFERENCES_KEY_HEIMDALL_ENDPOINT = "SHARED_PREFERENCES_KEY_HEIMDALL_ENDPOINT"
    }
}
