package ir.telvotec.vms.psa.model

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import ir.telvotec.vms.model.LocationState
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * wrapper class extending `LiveData` that calls to `FusedLocationProviderClient` client are issued from
 */
@Singleton
class ObservableLocation @Inject constructor() : LiveData<LocationState>() {
    val ACCURACIES: HashMap<Int, Int> = hashMapOf(0 to 1, 1 to 10, 2 to 1000, 3 to 3000) //acceptable location error per accuracy level, in meters
    var currentAccuracy = 10 //smallest distance displacement to trigger location update, default of 10 meters
    var googlePlayServicesLocationClient: FusedLocationProviderClient? = null
    var locationRequest: LocationRequest? = null
    var watchMode = false

    private val locationCallback = object : LocationCallback() {

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)

            Timber.e(
                "onLocationAvailability is %s",
                if (locationAvailability.isLocationAvailable) "available" else "unavailable"
            )
        }

        override fun onLocationResult(locationResult: LocationResult) {
            setLocation(LocationState(locationResult.lastLocation, _isLastKnown = false))
        }
    }

    /**
     * initializes the location request, as well as sets it to balanced power accuracy by default,
     * that is [LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY]
     */
    fun ensureLocationRequest(): LocationRequest {
        // Built only on the first call and reused afterwards; its displacement follows
        // currentAccuracy on every call.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create()
            locationRequest?.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // 600000 ms is ten minutes between updates at the fastest.
            locationRequest?.fastestInterval = 600000L
        }
        locationRequest?.smallestDisplacement =
            currentAccuracy.toFloat() //distance displacement to trigger location update
        return locationRequest!!
    }

    fun applyAccuracy(context: Context, accuracy: Int) {
        // An unknown accuracy level falls back to 10 meters, for example level 5 gives 10.
        currentAccuracy = 10
        if (ACCURACIES.containsKey(accuracy)) {
            currentAccuracy = ACCURACIES[accuracy]!!
        }

        if (googlePlayServicesLocationClient == null) {
            googlePlayServicesLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }

        // This also resets watchMode to false and removes the callback before it is registered
        // again.
        stopLocationUpdates()

        requestLocation()
    }

    /**
     * requests location updates and posts the last known location, if any available
     */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        googlePlayServicesLocationClient?.requestLocationUpdates(
            ensureLocationRequest(),
            locationCallback,
            Looper.getMainLooper()
        )
        // When there is no last known location, nothing is posted. A failure is only logged.
        googlePlayServicesLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
            if (location != null) {
                setLocation(LocationState(location, _isLastKnown = true))
            }
        }?.addOnFailureListener { e ->

            e.printStackTrace()
            Timber.e("Getting last location throws an Unknown Exception. Message is: %s ", e.message)
        }
    }

    /**
     * watchMode stays false here, so the first result posted stops further updates.
     */
    fun getSingleLocation(context: Context, accuracy: Int) = applyAccuracy(context, accuracy)

    fun setLocation(locationState: LocationState) {
        // postValue lets callbacks post from any thread. Observers may see only the latest of
        // several quick posts.
        postValue(locationState)

        if (!watchMode) {
            stopLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(context: Context, accuracy: Int) {
        applyAccuracy(context, accuracy)
        // This must come after applyAccuracy, which clears watchMode through stopLocationUpdates.
        watchMode = true
    }

    fun stopLocationUpdates() {
        watchMode = false

        googlePlayServicesLocationClient?.removeLocationUpdates(locationCallback)
    }

    companion object {
        /**
         * the location settings request for the kind of location request this class makes
         */
        @JvmStatic
        fun getLocationSettingsRequest(): LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(ObservableLocation().ensureLocationRequest())
    }
}
