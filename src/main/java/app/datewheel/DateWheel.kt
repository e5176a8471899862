/*
 * Renders a date picker made of vertically swipeable wheels for year, month and, optionally, day,
 * plus a modal bottom sheet that hosts it. DateWheel takes each column's labels and SwipeableState
 * from a DateWheelState, gives it the coroutine scope and calls its DrawWheels before laying out
 * the columns. Each Wheel maps the swipe offset to item indices through evenly spaced anchors. It
 * copies that offset into a scroll that users cannot drive directly, so dragging moves the list
 * and the settled anchor picks the highlighted label. ModalDateSheet adds a header row whose two
 * labels call hide with false or true, and two layout modifiers give a child a fixed height and
 * centre it vertically.
 */
package app.datewheel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every composed wheel gets weight 1f, so the columns share the row width equally;
 * unselectedContentColor defaults to the selected colour at 40% alpha.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DateWheel(
    dateWheel: DateWheelState,
    modifier: Modifier,
    itemHeight: Dp = 34.dp,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = 0.4f),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // This is assigned before DrawWheels, so the state already holds this composition's scope when
    // that call runs.
    dateWheel.coroutineScope = coroutineScope
    dateWheel.DrawWheels()
    Row(modifier = modifier) {
        // The year and month wheels are always composed. Each reads its labels and swipe state
        // from dateWheel, so the selected index lives in the state object rather than here.
        Wheel(
            items = dateWheel.yearLabels,
            modifier = Modifier.fillMaxHeight().weight(1f),
            itemHeight = itemHeight,
            swipeableState = dateWheel.yearState,
            selectedContentColor = selectedContentColor,
            unselectedContentColor = unselectedContentColor,
            coroutineScope = coroutineScope
        )
        Wheel(
            items = dateWheel.monthLabels,
            modifier = Modifier.fillMaxHeight().weight(1f),
            itemHeight = itemHeight,
            swipeableState = dateWheel.monthState,
            selectedContentColor = selectedContentColor,
            unselectedContentColor = unselectedContentColor,
            coroutineScope = coroutineScope
        )
        // The day column is only composed when dayEnabled. The other two wheels then split the
        // width.
        if (dateWheel.dayEnabled) {
            Wheel(
                items = dateWheel.dayLabels,
                modifier = Modifier.fillMaxHeight().weight(1f),
                itemHeight = itemHeight,
                swipeableState = dateWheel.dayState,
                selectedContentColor = selectedContentColor,
                unselectedContentColor = unselectedContentColor,
                coroutineScope = coroutineScope
            )
        }
    }
}

/**
 * Wraps content in a Material modal bottom sheet driven by layoutState.sheetState; the sheet holds
 * a header row above a DateWheel of height sheetHeight.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalDateSheet(
    layoutState: DateWheelLayoutState,
    itemHeight: Dp = 34.dp,
    sheetHeight: Dp = 254.dp,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The scope is stored on layoutState and then read back from it for DateWheel, so the sheet
    // and its wheels share this one scope.
    layoutState.coroutineScope = coroutineScope
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .background(MaterialTheme.colors.surface)
            ) {
                // The left header label calls hide(false). It is laid out at exactly one item
                // height with the text centred, matching the wheel rows.
                Text(
                    text = "取消",
                    modifier = Modifier
                        .clickable { layoutState.hide(false) }
                        .heightCenterVertically(itemHeight)
                        .padding(start = 20.dp),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
                // Aligning to TopEnd puts this label at the right edge of the same row; it calls
                // hide(true).
                Text(
                    text = "确定",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { layoutState.hide(true) }
                        .heightCenterVertically(itemHeight)
                        .padding(end = 20.dp),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
            }
            DateWheel(
                dateWheel = layoutState.dateState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetHeight),
                itemHeight = itemHeight,
                selectedContentColor = selectedContentColor,
                unselectedContentColor = unselectedContentColor,
                coroutineScope = layoutState.coroutineScope
            )
        },
        sheetState = layoutState.sheetState,
        content = content
    )
}

/**
 * Draws one column of labels whose position follows a SwipeableState<Int>; the state's value is
 * the selected index.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Wheel(
    items: Array<String>,
    modifier: Modifier,
    itemHeight: Dp = 40.dp,
    swipeableState: SwipeableState<Int> = rememberSwipeableState(0),
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // Whole pixels are used both for anchor spacing and for each label's laid-out height, which
    // keeps the two in step.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.roundToPx() }
    // Vertical padding of the label column. It starts at Dp.Hairline and is written during drawing
    // once the box height is known.
    var spacerHeight by remember { mutableStateOf(Dp.Hairline) }
    // One anchor per item: swipe offset in px -> item index
    val anchors = remember(items) {
        // Anchor i sits at i * itemHeightPx. For example, 100px items and three labels give
        // anchors 0, 100 and 200 for indices 0, 1 and 2. The map is rebuilt only when items
        // changes.
        mapOf(*Array(items.size) { i -> itemHeightPx.toFloat() * i to i })
    }
    // With reverseDirection, an upward drag increases the offset, moving to higher indices as the
    // list scrolls up.
    Box(
        modifier = modifier
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Vertical,
                reverseDirection = true
            )
            .drawWithCache {
                // This is the top edge of the centred selection band. For example, a 254px box
                // with 34px items gives (254 - 34) / 2 = 110 and end = 144.
                val start = (size.height - itemHeightPx) / 2
                // The same value becomes the column's top and bottom padding, so item 0 sits
                // between the two lines when the scroll is at 0.
                spacerHeight = start.toDp()
                val end = itemHeightPx + start
                // Lines above and below the selected row
                onDrawBehind {
                    drawLine(
                        color = selectedContentColor,
                        start = Offset(0F, start),
                        end = Offset(size.width, start)
                    )
                    drawLine(
                        color = selectedContentColor,
                        start = Offset(0F, end),
                        end = Offset(size.width, end)
                    )
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val scrollState = rememberScrollState()
        // Reading offset.value here recomposes this block on every offset change. The scroll is
        // set to the same pixel value, so an offset of k * itemHeightPx brings item k into the
        // band.
        val offset = swipeableState.offset.value
        coroutineScope.launch {
            scrollState.scrollTo(offset.toInt())
        }
        // User scrolling is disabled, so only the swipeable drives position. The padding lets the
        // first and last items reach the centre band.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState, enabled = false)
                .padding(vertical = spacerHeight),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every label is exactly itemHeightPx tall, so item k starts at k * itemHeightPx,
            // matching its anchor. Only the index equal to currentValue gets the selected colour.
            items.forEachIndexed { i, s ->
                Text(
                    text = s,
                    modifier = Modifier.withFixedHeight(itemHeightPx),
                    color = if (i == swipeableState.currentValue) selectedContentColor
                    else unselectedContentColor
                )
            }
        }
    }
}

/**
 * Measures the child with the incoming constraints, reports heightPx as the height and centres the
 * child. For example, a 20px text in a 34px slot is placed at y = 7; a taller child gets a
 * negative offset and overflows evenly.
 */
fun Modifier.withFixedHeight(heightPx: Int): Modifier = this then
        (Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, heightPx) {
                placeable.place(0, (heightPx - placeable.height) / 2)
            }
        })

/**
 * Uses the same centring as withFixedHeight but takes a Dp, converting it to pixels with the
 * layout's density inside the layout block.
 */
fun Modifier.heightCenterVertically(height: Dp): Modifier {
    return this then (Modifier.layout { measurable, constraints ->
        val verticalPadding = height.roundToPx()
        val placeable = measurable.measure(constraints)
        layout(placeable.width, verticalPadding) {
            placeable.place(0, (verticalPadding - placeable.height) / 2)
        }
    })
}
