package ir.telvotec.vms.api.response

import com.google.gson.annotations.SerializedName

/**
 * The reply of a token refresh; expiresIn is in seconds.
 */
data class RefreshTokenResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refreshToken") val refreshToken: String,
    @SerializedName("expiresIn") val expiresIn: Long,
)
