/*
 * Builds the Compose UI of a home screen that lists paged goods. HomeUI collects the view model's
 * goodsFlow into lazy paging items, then hands them to homeContent inside a LazyColumn wrapped in
 * pull-to-refresh. The other composables are building blocks: a search header, a four-card service
 * area, a banner pager, a category tab row, a goods card and text with a "定制" label. They keep no
 * shared state of their own apart from the padding constants. Every user action is passed out
 * through a callback parameter, and only CategoryTabRow and Banner hold small remembered state.
 */
package com.solvirio.and_user.module.home

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.BannerBean
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.home.presenter.HomeViewModel
import com.solvirio.and_user.ui.UserAppTheme
import app.imageflow.rememberImagePainter as painterByUrl
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

//边距
private val paddingVertical = 10.dp
/**
 * Internal rather than private, so other code in this module can reuse the same horizontal inset.
 */
internal val paddingHorizontal = 10.dp

/**
 * 首页
 */
@Composable
fun HomeUI(vm:HomeViewModel, uiParams: HomeUIParams){
    //分页数据源
    val goods = vm.goodsFlow.collectAsLazyPagingItems()
    //下拉加载刷新
    SwipeRefresh(
        state = rememberSwipeRefreshState(goods.loadState.refresh is LoadState.Loading),
        onRefresh = { goods.refresh() }) {
        //商品列表
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)){

            // homeContent runs in this LazyColumn's LazyListScope and receives the paged goods,
            // the view model and the UI params, so the list items come from there.
            homeContent(goods, vm, uiParams)

        }

    }

}

/**
 * 商品列表打头布局【搜索】
 */
@Composable
fun SearchTitle(modifier: Modifier = Modifier,
                title: String, hsMessage:Boolean = false,
                city:String? = null, onCitySelect: (()->Unit)? = null,
                onMessage:() ->Unit, onSearch: () ->Unit){
    // No bottom padding is applied. Start and end are 16dp (10 + 6) and top is 12dp (10 + 2).
    Row(modifier = modifier.padding(
        start = paddingHorizontal+6.dp,
        top = paddingVertical+2.dp,
        end = paddingHorizontal+6.dp),
        verticalAlignment = Alignment.CenterVertically) {

        //定位|城市名称
        if (city != null && onCitySelect != null) {
            // The city label is shown only when both the name and its click handler are non-null,
            // so passing just one of them hides it.
            Text(text = city, modifier = Modifier
                .padding(end = 4.dp)
                .clickable { onCitySelect() }, fontSize = 13.sp, color = Color.Red )
        }

        //搜索框
        Row(modifier = Modifier
            .padding(end = 4.dp)
            .weight(1f)
            .background(Color(0xFFFAFAFA), shape = RoundedCornerShape(5.dp))
            .clickable { onSearch() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top        ) {

            //搜索图标
            Icon(imageVector = Icons.Default.Search, contentDescription = "搜索",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                tint = Color(0xFF919191))

            //搜索文字
            Text(text = title, modifier = Modifier.padding(vertical = 8.dp), fontSize = 13.sp,
                color = Color(0xFF919191) )
        }

        //消息图标
        Box(modifier = Modifier
            .size(width = 30.dp, height = 38.dp)
            .clickable { onMessage() },
            contentAlignment = Alignment.TopStart ) {
           // The icon is pinned to the top and the "消息" caption to the bottom of the 30x38dp box,
           // which stacks them vertically without a Column.
           Icon(painter = painterResource(id = R.mipmap.icon_message),
               contentDescription = null,
               modifier = Modifier
                   .align(Alignment.TopCenter)
                   .size(20.dp),
               tint = Color(0xFF444444))

            // The caption's grey matches the icon tint so the icon and caption read as one button.
            Text(text = "消息", fontSize = 11.sp, color = Color(0xFF444444),
                modifier = Modifier.align(Alignment.BottomCenter))

            //是否有新消息
            if (hsMessage)
                // The red dot is drawn only when hsMessage is true. It is a 6dp circle inset 2dp
                // from the top-end corner, overlapping the icon area.
                Spacer(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(2.dp)
                    .size(6.dp)
                    .background(Color.Red, shape = CircleShape))
        }
    }
}

/**
 * 首页 - 顶部服务栏
 */
@Composable
internal fun Service(modifier: Modifier, onServiceClick: (title: String) -> Unit){
    // Four service cards are placed in two columns split by a centred gutter, and each card
    // reports its own title through onServiceClick.
    ConstraintLayout(modifier) {
        val (clothing, custom, group, region, interval) = createRefs()

        // This 10dp spacer is centred horizontally. Left cards end at its start and right cards
        // begin at its end, so each column gets half of what remains. For example, a 370dp width
        // gives 180dp per card.
        Spacer(modifier = Modifier
            .width(10.dp)
            .constrainAs(interval) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            })

        //成衣
        ServiceItem(modifier = Modifier.constrainAs(clothing) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(interval.start)
            // fillToConstraints makes the width span the whole distance between the linked anchors
            // instead of wrapping the content.
            width = Dimension.fillToConstraints//占满
        }, title = "成衣区", title2 = "查看所有商品", resId = R.mipmap.icon_goods_, onClick = onServiceClick)

        //定制
        ServiceItem(modifier = Modifier.constrainAs(custom) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(interval.end)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints//占用剩余距离
        }, title = "定制区", title2 = "寻找你专属定制", resId = R.mipmap.icon_custom_store, onClick = onServiceClick)

        //团体定制
        ServiceItem(modifier = Modifier.constrainAs(group) {
            top.linkTo(parent.top)
            // The 4dp bottom margin shortens the space these cards fill vertically, because their
            // height also follows the constraints.
            bottom.linkTo(parent.bottom, margin = 4.dp)
            start.linkTo(parent.start)
            end.linkTo(interval.start)
            width = Dimension.fillToConstraints//占满
            height = Dimension.fillToConstraints//占满
        }, title = "团体定制", title2 = "团体服装定制", resId = R.mipmap.icon_group_custom, onClick = onServiceClick)

        //入驻合作
        ServiceItem(modifier = Modifier.constrainAs(region) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom, margin = 4.dp)
            start.linkTo(interval.end)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints//占满
            height = Dimension.fillToConstraints//占满
        }, title = "入驻合作", title2 = "商家请加入我们", resId = R.mipmap.icon_cooperation, onClick = onServiceClick)

    }
}

/**
 * 服务布局Item项
 */
@Composable
private fun ServiceItem(modifier: Modifier,
                        title: String, title2: String,
                        @DrawableRes resId:Int, onClick: (title: String) -> Unit){
    // clickable comes before padding, so the whole 75dp rounded area, padding included, responds
    // to a tap. The callback gets the title string, which lets one handler tell the cards apart.
    Row(
        modifier = modifier
            .height(75.dp)
            .clickable { onClick(title) }
            .background(
                UserAppTheme.colors.backgroundGray, shape = RoundedCornerShape(
                    5.dp
                )
            )
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically) {

        //标题
        Text(
            text = buildAnnotatedString {
                // The newline is appended inside the 16sp span, so the break belongs to the title
                // line and title2 starts on a second line.
                withStyle(SpanStyle(fontSize = 16.sp)) {
                    append(title)
                    append('\n')
                }

                // The second line is smaller and uses the theme's tips colour, giving a
                // title/subtitle pair inside a single Text.
                withStyle(
                    SpanStyle(
                        color = UserAppTheme.colors.tipsColor,
                        fontSize = 11.sp
                    )
                ) {
                    append(title2)
                }
            },
            modifier = Modifier.weight(1f)
        )

        // The weight(1f) on the text pushes this 45dp image to the row's end.
        Image(painter = painterResource(id = resId), contentDescription = null,
            modifier = Modifier.size(45.dp))
    }
}


/**
 * 轮播图
 */
@Composable
internal fun Banner(modifier: Modifier, imageList: List<BannerBean>, onBannerClick: (BannerBean) ->Unit){
    // BottomCenter alignment anchors any overlay children to the bottom edge of the pager area.
    Box(modifier = modifier,
    contentAlignment = Alignment.BottomCenter ){
        // Holds the pager's current page index. It is written from currentPage each time a page's
        // content composes.
        val selectedPage = remember {
            mutableStateOf(0)}

        // The page count equals imageList.size, and each page index is used directly to pick its
        // BannerBean.
        HorizontalPager(
            state = rememberPagerState(pageCount = imageList.size),
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
        ) { page ->
            selectedPage.value = this.currentPage

            // Tapping a card passes that page's BannerBean, not its index, to the caller.
            Card(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = paddingHorizontal, vertical = paddingVertical)
                .clickable { onBannerClick(imageList[page]) },
                elevation = 4.dp) {

                // The image comes from the banner's bannerImgUrls. Crop scales it to cover the
                // whole card, cutting off overflow.
                Image(painter = painterByUrl(imageList[page].bannerImgUrls, 420.dp), contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    contentScale = ContentScale.Crop)
            }
        }
    }
}

/**
 * 标签页[商品分类]
 */
@Composable
internal fun CategoryTabRow(modifier: Modifier, tabs: List<GoodsCategoryBean>,
                   selectedIndex: MutableState<Int> = remember { mutableStateOf(0) },
                   onTabClick: (bean: GoodsCategoryBean) ->Unit){
    // selectedIndex is a MutableState that callers may supply so they can read or drive the
    // selection. Otherwise a remembered state starting at tab 0 is used.
    ScrollableTabRow(selectedTabIndex = selectedIndex.value, modifier = modifier
        .height(40.dp), backgroundColor = Color.White,
        edgePadding = 1.dp,
        //指示器
        indicator = {tabPositions ->
            val indicatorOffset = tabPositions[selectedIndex.value]
            val offset =
                animateDpAsState(indicatorOffset.left, animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutSlowInEasing
                ))

            Box(modifier = Modifier
                .wrapContentSize(Alignment.BottomStart)
                .offset(x = offset.value)
                .width(indicatorOffset.width)
                .height(2.dp),
                contentAlignment = Alignment.Center){

                // The outer box sits at the selected tab's left edge, animated over 250ms, and is
                // as wide as the tab. This inner red bar is half that width and centred. For a tab
                // at 120dp that is 80dp wide, the bar spans 140dp to 180dp.
                Box(modifier = Modifier
                    .width(indicatorOffset.width/2)//子项一半宽度
                    .height(2.dp)
                    .background(Color.Red))//指示器颜色
            }
        },
        divider = {
          Spacer(modifier = Modifier.size(8.dp))
        }
    ){

        //tabs项
        tabs.forEachIndexed { index, bean ->
            Tab(selected = selectedIndex.value == index,
                onClick = {
                    selectedIndex.value = index
                    onTabClick(tabs[index])
                                  },
                modifier = Modifier.fillMaxHeight()) {
                    // Every tab uses the same bold 16sp text whether it is selected or not, so
                    // only the indicator marks the selection.
                    Text(text = bean.goodsCategoryName, fontSize = 16.sp,
                        color = UserAppTheme.colors.textColor,
                        fontWeight = FontWeight.Bold)
            }
        }

    }
}

/**
 * 商品显示
 */
@Composable
fun Commodity(goods: GoodsBean,
              onCommodityClick: () -> Unit){
    // The whole column is one click target, so the image, title, description and price all trigger
    // onCommodityClick.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onCommodityClick()
        }) {
        //图片
        Image(painter = painterByUrl(goods.goodsImgsList[0], 200.dp), contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
            contentScale = ContentScale.Crop)

        //商品名称[具有【定制】Tag的商品]
        if (goods.goodsShopType == 2) //定制
            // goodsShopType 2 selects the title with the leading "定制" label. Any other value shows
            // a plain title.
            CustomText(goods.goodsMaxLengthTitle)
        else
            Text(text = goods.goodsMaxLengthTitle)

        //商品描述
        Text(text =goods.goodsDesc, color = Color(0xFF999999), fontSize = 12.sp)

        //金额
        Text(text = "¥"+goods.goodsMoney, color = Color(0xFFFF5A52) )
    }
}

/**
 * 特殊文字（需要在左边设置定制标签的文字：【定制】）
 */
@Composable
fun CustomText(text:String, modifier: Modifier = Modifier,
               maxLines: Int = Int.MAX_VALUE){
    // This key ties the placeholder in the string to its entry in the inlineContent map, so both
    // must use the same value.
    val mId = "inline"
    // The label placeholder comes first, so it always renders to the left of the text. "定制" is the
    // alternate text for that slot.
    val annotatedText = buildAnnotatedString {
        appendInlineContent(mId, "定制")
        append(text)
    }
    // The slot is 2em wide and 1em tall, relative to the text size. At 14sp that gives 28sp by
    // 14sp, centred on the text line.
    val inlineContent = mapOf(mId to
            InlineTextContent(
                placeholder = Placeholder(
                    width = (2).em,//占位宽度
                    height = 1.em,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ){
            // MyLabel is composed into the reserved placeholder space.
            MyLabel()
            }
        )
    // maxLines defaults to Int.MAX_VALUE, so the title wraps freely unless a caller limits it.
    Text(text = annotatedText,
        inlineContent = inlineContent,
        modifier = modifier,
        maxLines = maxLines)
}
