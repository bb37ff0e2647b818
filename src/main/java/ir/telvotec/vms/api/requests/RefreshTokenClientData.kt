/*
 * Scopes and client credentials nested in a refresh request; Gson writes them as scopes, client_id
 * and client_secret.
 */
package ir.telvotec.vms.api.requests

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenClientData(
    @SerializedName("scopes") val scopes: List<String>,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String
)
