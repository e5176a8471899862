/*
 * Builds the Compose profile screen from a MeViewModel and a MeClickParams that holds the tap
 * callbacks. MeScreen wraps everything in a SwipeRefresh whose indicator state is built from
 * model.isLoading and whose pull calls model.getData(). MeContent then stacks, in one vertically
 * scrolling column, a header row, a count grid and the distribution, income, order-status and
 * service sections. Data only flows downward: userParams and uiState are handed to the sections as
 * read-only values, and each tap goes to a lambda taken from clickParams, so the screen keeps no
 * data of its own. StatusItem, buildSubtitledText and Modifier.squareSize are helpers shared by
 * several sections.
 */
package app.me.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.imageflow.AppTheme
import app.imageflow.rememberImagePainter as rememberUrlPainter
import app.layout.Grid
import app.hilt2.ClickableLabel
import app.hilt2.TitleSubtitleRow
import app.hilt2.Container

import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.presenter.MeViewModel

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

// ─── 入口 ─────────────────────────────────────────────────────────────────────

@Composable
fun MeScreen(
    clickParams: MeClickParams,
    model: MeViewModel,
) {
    // The refresh indicator follows model.isLoading on each recomposition. The pull gesture
    // only calls refresh().
    SwipeRefresh(
        state = rememberSwipeRefreshState(model.isLoading),
        onRefresh = { model.getData() },
    ) {
        // Both view-model values are read here, inside the SwipeRefresh content, and passed down
        // as plain parameters, so no section below talks to the view model directly.
        MeContent(model.userParams, clickParams, model.uiState)
    }
}

// ─── 内容 ─────────────────────────────────────────────────────────────────────

@Composable
private fun MeContent(
    userData: NamedImage,
    clickParams: MeClickParams,
    meParams: MeParams,
) {
    // The vertical scroll lets the stacked sections grow taller than the screen, and it gives
    // SwipeRefresh scrollable content whose nested-scroll events it can watch to detect the pull.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.height(20.dp))

        // 头像 + 名字 + 设置
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.horizontalPadding)
                .clickable(
                    interactionSource = remember {
                        // Passing a remembered interaction source together with indication = null
                        // makes the whole header row clickable with no ripple, and remember keeps
                        // the same source across recompositions.
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = clickParams.个人信息,
                ),
        ) {
            // The avatar is requested at 50.dp, the same size it is drawn at; Crop fills that
            // square and the circle clip then rounds it.
            Image(
                painter = rememberUrlPainter(userData.image, 50.dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(50.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the name text all the width the avatar and settings item leave,
            // which pushes the settings item to the row's end edge; the newline places the grey
            // 13sp link under the name.
            Text(
                text = buildAnnotatedString {
                    append(userData.name)
                    append('\n')
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.subText,
                            fontSize = 13.sp,
                        ),
                    ) {
                        append("查看详情>")
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            )
            // The settings entry reuses StatusItem; number keeps its default of 0, so no badge is
            // drawn, and the explicit grey tint replaces the default content-colour tint.
            StatusItem(
                painter = rememberVectorPainter(Icons.Filled.Settings),
                text = "设置",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = clickParams.设置),
                tint = Color(0xFFAEAEAE),
            )
        }

        // 优惠券/预约/最近浏览/量体数据
        Grid(4, horizontalArrangement = Arrangement.Center) {
            // Each cell renders as count, blank line, label; for example a count of 3 becomes
            // "3\n\n" followed by the label. Only this first cell carries the 16.dp vertical
            // padding.
            Text(
                text = "${meParams.优惠券数}\n\n我的优惠券",
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .clickable(onClick = clickParams.我的优惠券),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = "${meParams.预约数}\n\n我的预约",
                modifier = Modifier.clickable(
                    onClick = clickParams.我的预约,
                ),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = "${meParams.浏览数}\n\n最近浏览",
                modifier = Modifier.clickable(
                    onClick = clickParams.最近浏览,
                ),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = "${meParams.量体数}\n\n量体数据",
                modifier = Modifier.clickable(
                    onClick = clickParams.量体数据,
                ),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }

        // 分销专属
        DistributionSection(
            clickParams,
            meParams,
        )

        // 圈子收入
        IncomeSection(
            meParams,
            onClick = clickParams.收入,
        )

        // Fixed 10.dp gaps separate the income, order-status and service blocks.
        Spacer(Modifier.height(10.dp))

        // 订单状态
        OrderStatusSection(
            meParams,
            clickParams,
        )

        Spacer(Modifier.height(10.dp))

        // 客服/关注
        ServiceSection(clickParams = clickParams)
    }
}

// ─── 分销专属 ─────────────────────────────────────────────────────────────────

@Composable
private fun DistributionSection(
    clickParams: MeClickParams,
    meParams: MeParams,
) {
    // Container receives whether vipDate is non-empty; the same test is repeated below to choose
    // what goes on the right side of the card.
    Container(Modifier.fillMaxWidth(), meParams.vipDate.isNotEmpty()) {
        // The vip value is drawn bold at 20sp and vipDesc at 13sp; the newline sits inside the
        // smaller span, so the line break uses the 13sp size.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                ) { append(meParams.vip) }
                withStyle(
                    SpanStyle(
                        fontSize = 13.sp,
                    ),
                ) {
                    append('\n')
                    append(meParams.vipDesc)
                }
            },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 10.dp),
            color = MaterialTheme.colors.onPrimary,
        )
        // An empty vipDate shows the open-membership button centred on the end edge; any non-empty
        // vipDate replaces it with the date text in the top-end corner.
        if (meParams.vipDate.isEmpty()) {
            ClickableLabel(
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                "立即开通",
                clickParams.开通vip,
            )
        } else {
            Text(
                text = meParams.vipDate,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

// ─── 收入 ─────────────────────────────────────────────────────────────────────

@Composable
private fun IncomeSection(meParams: MeParams, onClick: () -> Unit) {
    // One modifier is shared by the title row and the grid so both get the same onPrimary
    // background; modifiers are immutable values, so reusing one is harmless.
    val modifier = Modifier.background(MaterialTheme.colors.onPrimary)
    TitleSubtitleRow(
        "圈子收入",
        "查看详情",
        modifier,
        onClick,
    )
    Grid(3, modifier, horizontalArrangement = Arrangement.Center) {
        // The primary colour is read once inside the grid lambda and passed to all three amounts,
        // which keeps them the same colour.
        val color = MaterialTheme.colors.primary
        Text(
            text = buildSubtitledText(
                meParams.商品收入.toString(),
                "商品收入(元)",
                color,
            ),
            modifier = Modifier.padding(vertical = 16.dp),
        )
        Text(
            text = buildSubtitledText(
                meParams.邀请收入.toString(),
                "邀请好友收入(元)",
                color,
            ),
        )
        Text(
            text = buildSubtitledText(
                meParams.累计收入.toString(),
                "累计收入(元)",
                color,
            ),
        )
    }
}

// ─── 订单状态 ─────────────────────────────────────────────────────────────────

@Composable
private fun OrderStatusSection(
    meParams: MeParams,
    clickParams: MeClickParams,
) {
    // The same background modifier is shared by the header row and the status grid, as in the
    // income section.
    val modifier = Modifier.background(MaterialTheme.colors.onPrimary)
    TitleSubtitleRow(
        title = "全部订单",
        subtitle = "查看订单",
        modifier = modifier,
        onClick = clickParams.全部订单,
    )
    Grid(4, modifier, horizontalArrangement = Arrangement.Center) {
        // Each status cell shows its count as a StatusItem badge; a count of 0 shows no badge.
        StatusItem(
            painter = painterResource(R.mipmap.me_order_unpaid),
            text = "待付款",
            number = meParams.待付款,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clickable(onClick = clickParams.待付款),
        )
        StatusItem(
            painter = painterResource(R.mipmap.me_order_to_ship),
            text = "待发货",
            number = meParams.待发货,
            modifier = Modifier.clickable(
                onClick = clickParams.待发货,
            ),
        )
        StatusItem(
            painter = painterResource(R.mipmap.me_order_to_receive),
            text = "待收货",
            number = meParams.待收货,
            modifier = Modifier.clickable(
                onClick = clickParams.待收货,
            ),
        )
        StatusItem(
            painter = painterResource(R.mipmap.me_order_to_review),
            text = "待评价",
            number = meParams.待评价,
            modifier = Modifier.clickable(
                onClick = clickParams.待评价,
            ),
        )
    }
}

/**
 * Shared icon-over-label cell with an optional count badge; the default tint is read from the
 * ambient content colour and alpha at the call site.
 */
@Composable
private fun StatusItem(
    painter: Painter,
    text: String,
    number: Int = 0,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // The Box lets the badge overlap the icon column in the top-end corner rather than taking its
    // own space.
    Box(modifier) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter,
                null,
                modifier = Modifier.padding(top = 4.dp),
                tint = tint,
            )
            Text(
                text,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 13.sp,
            )
        }
        // The badge appears only for positive numbers and is capped in text: 7 shows "7", 100
        // shows "99+", and 0 or a negative number shows nothing.
        if (number > 0) {
            // background comes before squareSize in the chain, so the circle is drawn over the
            // square box that squareSize reports; a two-character count such as "12" therefore
            // gets a round badge instead of an oval.
            Text(
                text = if (number > 99) "99+" else "$number",
                modifier = Modifier
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.8f), CircleShape)
                    .squareSize()
                    .align(Alignment.TopEnd),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 9.sp,
            )
        }
    }
}

// ─── 客服/关注 ────────────────────────────────────────────────────────────────

@Composable
private fun ServiceSection(
    clickParams: MeClickParams,
) {
    // The header box and the grid share one background modifier; the box has a fixed 40.dp height
    // with the label centred vertically at the start.
    val modifier = Modifier.background(MaterialTheme.colors.onPrimary)
    Box(
        modifier
            .height(40.dp)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.horizontalPadding),
    ) {
        Text(
            "其他",
            Modifier.align(Alignment.CenterStart),
        )
    }
    Grid(4, modifier, horizontalArrangement = Arrangement.Center) {
        // Only the first cell has vertical padding, the same pattern as the order-status grid.
        StatusItem(
            painterResource(R.drawable.me_attention),
            "关注收藏",
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clickable(onClick = clickParams.关注收藏),
        )
        StatusItem(
            painterResource(R.drawable.me_question),
            "常见问题",
            modifier = Modifier.clickable(onClick = clickParams.常见问题),
        )
        StatusItem(
            painterResource(R.drawable.me_service),
            "联系客服",
            modifier = Modifier.clickable(onClick = clickParams.联系客服),
        )
    }
}

/**
 * Builds a two-line centred label: for ("12.5", subtitle, red) the title "12.5" and its newline
 * get the given colour at 18sp inside a centred paragraph, and the subtitle follows at 13sp.
 */
fun buildSubtitledText(
    title: String,
    subtitle: String,
    color: Color,
): AnnotatedString = buildAnnotatedString {
    // pushStyle returns the index of this style on the builder's stack; the paragraph style is
    // pushed after it, so popping to this index below removes both.
    val titleStyle = pushStyle(
        SpanStyle(
            color = color,
            fontSize = 18.sp,
        ),
    )
    pushStyle(ParagraphStyle(textAlign = TextAlign.Center))
    append(title)
    append('\n')
    // pops the title span style together with the paragraph style
    pop(titleStyle)
    // The subtitle is appended after both pops, so it gets only the 13sp size, with neither the
    // title colour nor the centred paragraph style.
    withStyle(
        SpanStyle(
            fontSize = 13.sp,
        ),
    ) { append(subtitle) }
}

// ─── 方形布局工具 ─────────────────────────────────────────────────────────────

// Lays the content out in a square of its larger side, centered along the shorter one.
fun Modifier.squareSize(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // The measured size is used as is; the larger side becomes the square's edge.
    val width = placeable.width
    val height = placeable.height
    val isY: Boolean
    val size: Int
    // Only a strictly wider child is centred vertically; when width equals height the else branch
    // runs and both offsets come out 0.
    if (width > height) {
        isY = true
        size = width
    } else {
        isY = false
        size = height
    }
    // The reported size is size by size, however big the child is; for a 30 by 12 child this is 30
    // by 30.
    layout(size, size) {
        val x: Int
        val y: Int
        if (isY) {
            // Integer division rounds down, so a 13-high child in a 30 square goes at y = 8, one
            // pixel nearer the top than the bottom.
            y = (size - height) / 2
            x = 0
        } else {
            // For a 12 by 30 child, size is 30 and x = (30 - 12) / 2 = 9, which centres it
            // horizontally.
            x = (size - width) / 2
            y = 0
        }
        placeable.place(x, y)
    }
}
