/*
 * Checks FlowLayoutManager inside a 200×100 RecyclerView whose tags are 100×50 TextViews, so two
 * tags fill a line and two lines fill the frame. The helper builds the list and can hide one
 * position. The extension measures and lays the list out at exactly that size and returns the
 * adapter positions of the attached children, in child order.
 */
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

    /** A list of [count] tags, two a line and two lines in view; the tag at [gone] is GONE. */
    private fun tags(count: Int, gone: Int = -1): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = FlowLayoutManager()
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.visibility = if (position == gone) View.GONE else View.VISIBLE
            }
            override fun getItemCount() = count
        }
        // The list is placed in a content view at the same 200×100 the extension later measures
        // with.
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(200, 100)) })
        return list
    }

    private fun RecyclerView.layOut(): List<Int> {
        measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout(0, 0, 200, 100)
        return (0 until childCount).map { getChildAdapterPosition(getChildAt(it)) }
    }

    @Test
    fun aListScrolledPastItsFrameIsLaidOutAgainWithItsOwnViews() {
        val list = tags(40)
        list.layOut()
        // Scrolled down to the sixth line and laid out there.
        repeat(5) { list.scrollBy(0, 50) }
        list.requestLayout()
        assertEquals(listOf(10, 11, 12, 13), list.layOut())
    }

    @Test
    fun theLastLineShowsWhenTheLastTagIsGone() {
        assertEquals(listOf(0, 1, 2, 3), tags(5, gone = 4).layOut())
    }
}
