package com.solvirio.and_user.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class FlowLayoutManagerTest {

    @Test
    fun aListScrolledPastItsFrameIsLaidOutAgainWithItsOwnViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = FlowLayoutManager()
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 40
        }
        // Two tags a line and two lines in view.
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(200, 100)) })
        fun layOut(): List<Int> {
            list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 200, 100)
            return (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }
        }
        layOut()
        // Scrolled down to the sixth line and laid out there.
        repeat(5) { list.scrollBy(0, 50) }
        list.requestLayout()
        assertEquals(listOf(10, 11, 12, 13), layOut())
    }
}
