/*
 * Drives PoiAddressActivity under Robolectric with AMap's map view, POI search and reverse
 * geocoding replaced by shadows that answer from the four PoiItems in ShadowPoiSearch.PLACES, and
 * with the platform geocoder replaced by ShadowCityGeocoder. Both AMap shadows post their answers
 * to the main looper, so every check idles it first. listed then lays the RecyclerView out so its
 * rows exist, and reads each row's first-address text. The first test searches by keyword and
 * picks a row. The second simulates a GPS fix before the activity starts, waits for the nearby
 * places, then searches and clears the keyword.
 */
package com.allavex.gmaplib

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import android.location.Location
import android.location.LocationManager
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.autonavi.amap.mapcore.interfaces.IAMap
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/** The map is AMap's native renderer: in tests it draws nothing. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    /**
     * Builds a real AMap through its non-public constructor, backed by a dynamic proxy of IAMap
     * whose every call returns null, so the activity has a map object while nothing is drawn.
     */
    private val map = AMap::class.java.getDeclaredConstructor(IAMap::class.java).apply { isAccessible = true }
        .newInstance(Proxy.newProxyInstance(IAMap::class.java.classLoader, arrayOf(IAMap::class.java)) { _, _, _ -> null })

    /**
     * Replaces the MapView constructor body, so AMap's native view setup never runs in the test
     * JVM.
     */
    @Implementation fun __constructor__(context: Context, attrs: AttributeSet) {}
    @Implementation fun getMap(): AMap = map
    @Implementation fun onCreate(state: android.os.Bundle?) {}
    @Implementation fun onResume() {}
    @Implementation fun onPause() {}
    @Implementation fun onDestroy() {}
}

/** AMap's reverse geocoding answers on the main thread with the places within the radius. */
@Implements(GeocodeSearch::class)
class ShadowGeocodeSearch {
    /**
     * Kept from setOnGeocodeSearchListener so that the answer posted by getFromLocationAsyn can be
     * delivered; getFromLocationAsyn assumes the listener is already set.
     */
    private var listener: GeocodeSearch.OnGeocodeSearchListener? = null

    @Implementation fun __constructor__(context: Context) {}
    @Implementation fun setOnGeocodeSearchListener(listener: GeocodeSearch.OnGeocodeSearchListener) { this.listener = listener }
    @Implementation fun getFromLocationAsyn(query: RegeocodeQuery) {
        // Location.distanceBetween writes its result into element 0 of this array, so one array is
        // reused across the filter.
        val distance = FloatArray(1)
        // Keeps the places within query.radius metres of the queried point, in PLACES order. For
        // the fix 23.125, 113.325 in the second test, p3 is roughly 7 km away and p4 is more than
        // a thousand kilometres away, so the expected list holds p1 to p3.
        val around = ShadowPoiSearch.PLACES.filter {
            Location.distanceBetween(query.point.latitude, query.point.longitude, it.latLonPoint.latitude, it.latLonPoint.longitude, distance)
            distance[0] <= query.radius
        }
        // Posting rather than calling directly keeps the callback asynchronous, so nothing arrives
        // until the test idles the main looper.
        Handler(Looper.getMainLooper()).post {
            listener!!.onRegeocodeSearched(RegeocodeResult(query, RegeocodeAddress().apply { pois = around }), 1000)
        }
    }
}

/** AMap's POI search answers on the main thread from a few places, those whose name holds the keyword. */
@Implements(PoiSearch::class)
class ShadowPoiSearch {
    private lateinit var query: PoiSearch.Query
    private var listener: PoiSearch.OnPoiSearchListener? = null

    /**
     * Replaces the real constructor and keeps the query, whose queryString searchPOIAsyn filters
     * on.
     */
    @Implementation fun __constructor__(context: Context, query: PoiSearch.Query) { this.query = query }
    @Implementation fun setOnPoiSearchListener(listener: PoiSearch.OnPoiSearchListener) { this.listener = listener }
    @Implementation fun searchPOIAsyn() {
        // Matches on the title only. For example, "天河" finds p1 and p2, "北京" finds only p3 (p4 has
        // it only in its snippet), and "天河x" finds nothing.
        val found = PLACES.filter { it.title.contains(query.queryString) }
        Handler(Looper.getMainLooper()).post {
            // Wraps the matches in a one-page result and delivers it on the main thread with code
            // 1000.
            listener!!.onPoiSearched(PoiResult.createPagedResult(query, null, listOf(), listOf(), 20, 1, ArrayList(found)), 1000)
        }
    }

    companion object {
        /**
         * Shared with ShadowGeocodeSearch, so the keyword search and the nearby search list the
         * same items.
         */
        val PLACES = listOf(
            PoiItem("p1", LatLonPoint(23.13, 113.32), "天河城", "天河路208号"),
            PoiItem("p2", LatLonPoint(23.12, 113.33), "天河体育中心", "天河路299号"),
            PoiItem("p3", LatLonPoint(23.11, 113.26), "北京路步行街", "越秀区北京路"),
            PoiItem("p4", LatLonPoint(39.90, 116.39), "天安门", "北京东长安街"))
    }
}

/**
 * Registers the shadows above and ShadowCityGeocoder, so the activity runs without AMap's native
 * code or network access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMapView::class, ShadowPoiSearch::class, ShadowGeocodeSearch::class, ShadowCityGeocoder::class])
class PoiAddressActivityTest {

    /**
     * Returns the first-address text of each row the RecyclerView shows after all posted answers
     * have been handled.
     */
    private fun listed(activity: PoiAddressActivity): List<String> {
        // Runs the posted search or geocode callbacks, so the adapter has its data before layout.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.mRvAddress
        // A RecyclerView creates its child views only when it is measured and laid out. A fixed
        // 1080×1920 size makes that happen, and only the rows that fit in it are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as PoiItemAdapter.MyViewHolder).tvFirstAddress.text.toString() }
    }

    /**
     * Setting the text is enough to start a search, as the expected lists show. listed then idles
     * until the posted answer arrives.
     */
    private fun search(activity: PoiAddressActivity, keyword: String): List<String> {
        activity.mEtSearch.setText(keyword)
        return listed(activity)
    }

    @Test
    fun aKeywordListsThePlacesFoundAndThePickedOneGoesBackToTheCaller() {
        val activity = Robolectric.buildActivity(PoiAddressActivity::class.java).setup().get()
        assertEquals(listOf("天河城", "天河体育中心"), search(activity, "天河"))
        // Clicks the second row, "天河体育中心", whose snippet is checked below.
        activity.mRvAddress.getChildAt(1).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<PoiItem>(PoiAddressActivity.SELECT_ADDRESS_PARAM)!!
        assertEquals("天河路299号", picked.snippet)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFixListsThePlacesAroundAndAnEmptyKeywordBringsThemBack() {
        // Gives the location manager a current GPS fix before the activity is built, so the
        // activity finds it when it asks for a location.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.125; longitude = 113.325; time = System.currentTimeMillis()
        })
        val activity = Robolectric.buildActivity(PoiAddressActivity::class.java).setup().get()
        // Polls for up to 5 s of real time, idling the looper and sleeping between rounds, until
        // the adapter has items from the nearby search.
        val end = System.currentTimeMillis() + 5000
        while (activity.mRvAddress.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // ShadowCityGeocoder reports the locality "广州市"; the activity is expected to show "广州".
        assertEquals("广州", activity.mTvCity.text.toString())
        val around = listOf("天河城", "天河体育中心", "北京路步行街")
        // The three places within the radius, in PLACES order.
        assertEquals(around, listed(activity))
        // A keyword that finds nothing keeps the places listed; clearing it lists the places around again.
        assertEquals(around, search(activity, "天河x"))
        // A matching keyword replaces the nearby list with the search result.
        assertEquals(listOf("北京路步行街"), search(activity, "北京"))
        // Clearing is expected to restore the nearby places and hide the clear button.
        activity.mIvClear.performClick()
        assertEquals(around, listed(activity))
        assertEquals(View.GONE, activity.mIvClear.visibility)
    }
}
