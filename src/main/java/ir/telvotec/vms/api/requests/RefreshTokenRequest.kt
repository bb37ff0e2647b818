/*
 * Body for a token refresh; each field defaults to null, and Gson leaves null fields out unless
 * configured to serialize them.
 */
package ir.telvotec.vms.api.requests

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerializedName("data") val data: RefreshTokenClientData? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("grantType") val grantType: String? = null,
)
