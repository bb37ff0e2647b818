/*
 * Holds one endpoint's path, grant type, scopes and client credentials as immutable data.
 */
package ir.telvotec.vms.psa.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys equal the property names, so Gson and kotlinx.serialization map the same
 * JSON keys.
 */
@Serializable
data class HeimdallEndpoint(
    @SerializedName("path")
    val path: String,
    @SerializedName("grantType")
    val grantType: String,
    @SerializedName("scopes")
    val scopes: List<String>,
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("clientSecret")
    val clientSecret: String,
)
