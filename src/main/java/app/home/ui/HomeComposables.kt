/*
 * Builds the home screen in Jetpack Compose as one LazyColumn. From top to bottom it holds a
 * search bar with a banner pager, a row of service shortcuts, pinned category tabs, a grid of
 * goods and a footer spinner. The goods come from vm.goodsPagingFlow as LazyPagingItems, and both
 * the swipe-refresh spinner and the empty-row and footer logic read that object's load states.
 * Picking a tab writes the category id into vm.keywordState. Clicks leave the screen through the
 * callbacks in HomeUiParams, and no navigation happens here.
 */
package app.home.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.solvirio.and_user.R
import com.solvirio.and_user.bean.BannerBean
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.home.presenter.HomeViewModel

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import app.imageflow.AppTheme
import app.imageflow.rememberImagePainter as rememberNetworkImagePainter

import app.grid.gridItems

/**
 * sectionSpacing is the vertical gap around each banner card. sectionPadding is that card's
 * horizontal gap and is also passed to gridItems for the goods grid.
 */
private val sectionSpacing = 10.dp
private val sectionPadding = 10.dp
/**
 * One page per BannerBean in a 250dp-high pager, each page a card with a cropped image; a click
 * reports that page's banner to onBannerClick.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BannerPager(modifier:Modifier,imageList:List<BannerBean>,onBannerClick:(BannerBean)->Unit){
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter){
        val curr = remember{ mutableStateOf(0) }
        HorizontalPager(count = imageList.size,Modifier.fillMaxWidth().height(250.dp)){page->
            curr.value = currentPage
            Card(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = sectionPadding, vertical = sectionSpacing)
                .clickable ( onClick ={ onBannerClick(imageList[page]) }) ,
                elevation =4.dp
                ) {
                Image(
                    painter = rememberNetworkImagePainter(imageList[page].img, 150.dp),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop)

            }

        }
    }
}

/**
 * A 40dp scrollable tab row whose selection lives in selectedIndex. By default that state is
 * remembered here, but a caller can pass its own state to keep or share the selection. The
 * indicator reads tabPositions[selectedTabIndex], so the index has to stay within the range of
 * tabs.
 */
@Composable
fun GoodsCategoryTabs(modifier:Modifier,tabs:List<GoodsCategoryBean>,
                      selectedIndex:MutableState<Int> = remember{mutableStateOf(0)},
                      onTabClick :(GoodsCategoryBean)->Unit
){
    // With the by delegate, reads and writes of selectedTabIndex go to the passed MutableState, so
    // the write in a tab's onClick recomposes the row with the new selection.
    var selectedTabIndex by selectedIndex
    // The indicator box slides its left edge to the new tab over 250ms and takes that tab's width;
    // the red bar inside is centred in it. Example: a tab at left 100dp and 80dp wide gives a box
    // over 100..180dp and a 40dp bar over 120..160dp. divider = {} drops the row's default
    // divider.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.height(40.dp),
        backgroundColor = Color.White,
        edgePadding = 1.dp,
        indicator = { tabPositions ->
            val currentTabPosition = tabPositions[selectedTabIndex]
            val indicatorStart by animateDpAsState(
                targetValue = currentTabPosition.left,
                animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
            )
            Box(
                Modifier
                    .wrapContentSize(Alignment.BottomStart)
                    .offset(x = indicatorStart)
                    .width(currentTabPosition.width)
                    .height(2.dp),
                contentAlignment = Alignment.Center
            ) {
                // Short bar centred under the selected tab, half the tab's width
                Box(
                    Modifier
                        .width(currentTabPosition.width / 2)
                        .height(2.dp)
                        .background(Color.Red)
                )
            }
        },
        divider = {}
    ) {
        // Index i is both what selected compares against and what a click stores, so tab positions
        // follow the order of tabs; onTabClick gets tabs[i], which is the same object as category.
        tabs.forEachIndexed { i, category ->
            Tab(
                selected = selectedTabIndex == i,
                onClick = { selectedTabIndex = i
                                onTabClick(tabs[i])
                          },
                modifier = Modifier.fillMaxHeight()
            ) {
                Text(
                    category.goodsCategoryName
                )
            }
        }
    }
}
/**
 * A full-width clickable cell: the first entry of goodsImgsList as a 220dp cropped image, then the
 * title, a grey 12sp description and the price in red.
 */
@Composable
fun GoodsListItem(goods:GoodsBean,onCommodityClick: () -> Unit){
    Column(modifier= Modifier
        .fillMaxWidth()
        .clickable(onClick = onCommodityClick)) {
        Image(painter = rememberNetworkImagePainter(goods.goodsImgsList[0], 200.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp))
        // goodsShopType 2 draws the title with the inline label from DesignTagText; any other
        // value shows the plain title.
        if (goods.goodsShopType ==2){
            DesignTagText(text = goods.goodsMaxLengthTitle)
        }else{
            Text(text = goods.goodsMaxLengthTitle)
        }
        Text(text =goods.goodsDesc,color= Color(0xFF999999),fontSize = 12.sp)
        // goodsMoney is put after the currency sign exactly as its string form reads, with no
        // rounding or formatting.
        Text(text =  "¥${goods.goodsMoney}",color= Color(0xFFFF5A52))
    }
}
/**
 * Draws text led by a small red-bordered label that flows inline with the text; maxLines defaults
 * to Int.MAX_VALUE, which is no limit.
 */
@Composable
internal fun DesignTagText(text:String,modifier: Modifier = Modifier,
                          maxLines:Int=Int.MAX_VALUE){
    val annotatedString = buildAnnotatedString {
        // The id "inline" must equal the key of the inlineContent map below, or the slot stays
        // empty; the second argument is the alternate text Compose uses for this content, for
        // example for accessibility.
        appendInlineContent("inline", "定制")
        append(text)
    }
    // The placeholder reserves 2em by 1em relative to the text's font size, centred on the text
    // line. At 14sp the slot is 28sp wide and 14sp tall, which holds the 10sp label; the 5dp end
    // padding leaves a gap before the title.
    val inlineContent = mapOf(
        "inline" to InlineTextContent(
            placeholder = Placeholder(
                width = 2.em, height = 1.em,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Box(
                modifier = Modifier
                    .padding(end = 5.dp)
                    .border(1.dp, Color.Red)
                , contentAlignment = Alignment.Center){
                Text(
                    text = "定制", fontSize = 10.sp, textAlign = TextAlign.Center,
                    color = Color.Red, modifier = Modifier)
            }
        }
    )
    // Without inlineContent the placeholder id in annotatedString would have nothing to render.
    Text(text = annotatedString, inlineContent = inlineContent,
        modifier=modifier, maxLines =maxLines )
}
/**
 * The opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreen(vm:HomeViewModel,uiParams: HomeUiParams){
    // Indexing pagingItems, as the grid does below, tells Paging which items are being viewed, and
    // that is what loads further pages as the list scrolls.
    val pagingItems =vm.goodsPagingFlow.collectAsLazyPagingItems()
    // True only while the refresh load is Loading, whether a pull or something else started it, so
    // the swipe spinner follows the paging state.
    val refreshState  = pagingItems.loadState.refresh is LoadState.Loading
    val swipeRefreshState = rememberSwipeRefreshState(refreshState)
    SwipeRefresh(
        state = swipeRefreshState, onRefresh = {pagingItems.refresh()}){
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(Color.White)
        ) {
            // Fixed keys let Compose keep each section's state when the items before it change.
            // The banner shows only once vm.home is non-null, so until then this item holds just
            // the search bar.
            item("轮播"){
                // The unread-message dot is shown when vm.msgCount is above zero; the city is
                // collected from vm.cityState inside this item.
                SearchBar(
                    modifier = Modifier.fillParentMaxWidth(),
                    title = "搜索商品，定制、成衣全都有",
                    hsMessage =vm.msgCount>0,
                    city = vm.cityState.collectAsState().value,
                    onCitySelect = uiParams.onCitySelect,
                    onMessage = uiParams.onMessage,
                    onSearch = uiParams.onSearch
                )
                vm.home?.let {
                    BannerPager(modifier =Modifier.fillParentMaxWidth(),imageList =it.bannerList,
                        onBannerClick = uiParams.onBannerClick)
            }
            }
            // Five shortcuts, each with weight 1F, share the row's width equally.
            item("service"){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.dimens.horizontalPadding,
                        vertical = 10.dp
                )
                    ) {
                    // Every shortcut reports its own label text to onServiceClick, so the handler
                    // must tell them apart by that exact string.
                    ServiceEntry(
                        modifier = Modifier
                            .weight(1F),
                        onServiceClick = uiParams.onServiceClick, resId = R.drawable.ic_new_goods, text = "新品尖货")
                    ServiceEntry(
                        modifier = Modifier
                            .weight(1F),
                        onServiceClick = uiParams.onServiceClick, resId = R.drawable.ic_tb_goods, text = "淘饰品")
                    ServiceEntry(
                        modifier = Modifier
                            .weight(1F),
                        onServiceClick = uiParams.onServiceClick, resId = R.drawable.ic_hot_sale, text ="热销榜")
                    ServiceEntry(
                        modifier = Modifier
                            .weight(1F),
                        onServiceClick = uiParams.onServiceClick, resId = R.drawable.ic_receive_coupon, text = "每日一店")
                    ServiceEntry(
                        modifier = Modifier
                            .weight(1F),
                        onServiceClick = uiParams.onServiceClick, resId = R.drawable.ic_receive_sort, text = "商品分类")
                    }
            }
            // As a sticky header the tabs stay pinned at the top while the goods scroll under
            // them; a tab click stores the chosen category's id in vm.keywordState.
            stickyHeader("sticky") {
                GoodsCategoryTabs(modifier =Modifier.fillParentMaxWidth(), tabs =vm.categories ,
                onTabClick = { vm.keywordState.value = it.goodsCategoryId })
            }
            // With zero items a row stays below the tabs, or the goods did not show once loaded;
            // its message shows only after a refresh has finished successfully.
            if(pagingItems.itemCount ==0){
                item {
                    if (pagingItems.loadState.refresh is LoadState.NotLoading) loadingSignWidget()
                }
            }
            // gridItems gets the item count and sectionPadding. An index whose item has not loaded
            // yet returns null and renders nothing, so that cell stays empty until its page
            // arrives.
            gridItems(pagingItems.itemCount, sectionPadding){index->
                val goodsBean = pagingItems[index]
                if (goodsBean!=null){
                    GoodsListItem(goods = goodsBean, onCommodityClick = { uiParams.onCommodityClick(goodsBean) })
                }
            }
            // The footer is always in the list but is empty unless the next page is loading, when
            // it shows a centred spinner.
            item("底部"){
                if (pagingItems.loadState.append is LoadState.Loading) {
                    Box(modifier = Modifier
                        .fillParentMaxWidth(),
                        contentAlignment = Alignment.Center
                    ){
                        CircularProgressIndicator(modifier = Modifier.padding(vertical = 10.dp))
                    }
                }
            }

        }
    }

}
/**
 * A row with an optional city label, a search pill and an optional message button. The city shows
 * only when both city and onCitySelect are non-null, and the message button only when onMessage is
 * non-null. The pill is not a text field: a tap on it just calls onSearch.
 */
@Composable
fun SearchBar(modifier: Modifier,title:String,hsMessage:Boolean=false,
              city:String?=null,onCitySelect :(()-> Unit)?=null,
              onMessage:(()-> Unit)?=null,onSearch:()->Unit){
       // The padding is on start, top and end only, so the bar sits directly above the banner.
       Row(modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
       verticalAlignment = Alignment.CenterVertically){
           if (city!=null&&onCitySelect!=null){
               Text(
                   text = city, color = Color.Red,
                   fontSize = 13.sp,
                    modifier = Modifier.padding(end = 4.dp).clickable(onClick = onCitySelect))
           }
           // weight(1f) gives the pill all the width the city label and message button leave free.
           Row(
               modifier = Modifier
                   .padding(end = 4.dp)
                   .weight(1f)
                   .background(Color(0xFFFAFAFA), RoundedCornerShape(5.dp))
                   .clickable(onClick = onSearch),
               horizontalArrangement = Arrangement.Center

           ) {
               Icon(
                   Icons.Filled.Search, "搜索",
                   tint = Color(0xFF919191),
                   modifier = Modifier
                       .padding(horizontal = 8.dp)
                       .size(20.dp)
                       .align(Alignment.CenterVertically)
               )
               Text(
                   text = title, color = Color(0xFF919191),
                   fontSize = 13.sp,
                   modifier = Modifier.padding(vertical = 8.dp)

               )
           }
                if (onMessage!=null){
                    Box(
                        modifier = Modifier
                            .size(width = 30.dp, height = 38.dp)
                            .clickable(onClick = onMessage)) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_message),
                            contentDescription = null,
                            tint = Color(0xFF444444),
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .size(20.dp)
                        )
                        Text(text = "消息", color = Color(0xFF444444),
                            fontSize = 11.sp,
                            modifier = Modifier
                                .align(Alignment.BottomCenter))
                        // hsMessage adds a 6dp red dot at the top-right corner of the message
                        // button.
                        if (hsMessage) Spacer(
                            modifier = Modifier
                                .padding(2.dp)
                                .size(6.dp)
                                .background(Color.Red, CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
}
/**
 * A 56dp icon above a 13sp label. A tap anywhere in the column passes the label text to
 * onServiceClick.
 */
@Composable
private fun ServiceEntry(
    modifier: Modifier,
    @DrawableRes resId:Int,
    text:String,
    onServiceClick :(String)->Unit)
{
    Column( modifier = modifier.clickable { onServiceClick(text) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter =painterResource(id = resId), contentDescription =null,
        Modifier.size(56.dp))
        Text(text = text,fontSize =13.sp )
        
    }
}
/**
 * The row shown in place of the goods while the selected category has none.
 */
@Composable
private fun LazyItemScope.loadingSignWidget() {
    // Being a LazyItemScope extension lets fillParentMaxWidth stretch the text to the full list
    // width; it is centred with 40dp above and below.
    Text(
        text = "\u8be5\u54c1\u7c7b\u6682\u65e0\u5546\u54c1",
        modifier = Modifier
            .padding(vertical = 40.dp)
            .fillParentMaxWidth(),
        color = AppTheme.colors.hintColor,
        fontSize = 15.sp, textAlign = TextAlign.Center
    )
}
