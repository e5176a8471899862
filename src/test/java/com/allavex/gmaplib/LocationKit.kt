package com.allavex.gmaplib

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's geocoder names the fix's city (shared by the tests of the location helper's callers). */
@Implements(Geocoder::class)
class ShadowCityGeocoder {
    @Implementation fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply {
            adminArea = "广东省"; locality = "广州市"; subLocality = "天河区"; this.latitude = latitude; this.longitude = longitude
        })

    companion object {
        @JvmStatic @Implementation fun isPresent() = true
    }
}
