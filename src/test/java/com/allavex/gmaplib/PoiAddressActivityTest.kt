package com.allavex.gmaplib

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/** The map is AMap's native renderer: in tests it draws nothing. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @Implementation fun __constructor__(context: Context, attrs: AttributeSet) {}
    @Implementation fun getMap(): AMap? = null
    @Implementation fun onCreate(state: android.os.Bundle?) {}
    @Implementation fun onResume() {}
    @Implementation fun onPause() {}
    @Implementation fun onDestroy() {}
}

/** AMap's POI search answers on the main thread from a few places, those whose name holds the keyword. */
@Implements(PoiSearch::class)
class ShadowPoiSearch {
    private lateinit var query: PoiSearch.Query
    private var listener: PoiSearch.OnPoiSearchListener? = null

    @Implementation fun __constructor__(context: Context, query: PoiSearch.Query) { this.query = query }
    @Implementation fun setOnPoiSearchListener(listener: PoiSearch.OnPoiSearchListener) { this.listener = listener }
    @Implementation fun searchPOIAsyn() {
        val found = PLACES.filter { it.title.contains(query.queryString) }
        Handler(Looper.getMainLooper()).post {
            listener!!.onPoiSearched(PoiResult.createPagedResult(query, null, listOf(), listOf(), 20, 1, ArrayList(found)), 1000)
        }
    }

    companion object {
        val PLACES = listOf(
            PoiItem("p1", LatLonPoint(23.13, 113.32), "天河城", "天河路208号"),
            PoiItem("p2", LatLonPoint(23.12, 113.33), "天河体育中心", "天河路299号"),
            PoiItem("p3", LatLonPoint(23.11, 113.26), "北京路步行街", "越秀区北京路"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMapView::class, ShadowPoiSearch::class])
class PoiAddressActivityTest {

    private val activity = Robolectric.buildActivity(PoiAddressActivity::class.java).setup().get()
    private val list: RecyclerView = activity.mRvAddress

    private fun search(keyword: String): List<String> {
        activity.mEtSearch.setText(keyword)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as PoiItemAdapter.MyViewHolder).tvFirstAddress.text.toString() }
    }

    @Test
    fun aKeywordListsThePlacesFoundAndThePickedOneGoesBackToTheCaller() {
        assertEquals(listOf("天河城", "天河体育中心"), search("天河"))
        list.getChildAt(1).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<PoiItem>(PoiAddressActivity.SELECT_ADDRESS_PARAM)!!
        assertEquals("天河路299号", picked.snippet)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aKeywordThatFindsNothingKeepsTheLastPlacesListed() {
        search("北京路")
        assertEquals(listOf("北京路步行街"), search("北京路x"))
        assertEquals(View.VISIBLE, activity.mIvClear.visibility)
    }
}
