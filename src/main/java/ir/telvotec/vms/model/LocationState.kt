package ir.telvotec.vms.model

import android.location.Location

/**
 * A location posted by ObservableLocation, and whether it is the last known one rather than a
 * fresh update.
 */
class LocationState(val location: Location?, _isLastKnown: Boolean) {
    val isLastKnown: Boolean = _isLastKnown
}
