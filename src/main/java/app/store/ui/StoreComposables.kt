/*
 * Builds a store promotion screen in Compose with a top bar, a card holding the store header, and
 * a two-column grid of paged goods. StorePage collects the view model's goods flow as
 * LazyPagingItems. It hands that flow to addPagedItems, which creates one grid slot per item count
 * and reads each item by index as its cell is composed. One string callback serves the whole
 * screen: goods cells pass their goodsId, and the header's buttons pass fixed text labels, so the
 * receiver must tell the two apart.
 */
package app.store.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import app.imageflow.rememberImagePainter as rememberUrlPainter
import app.presenter.PromotionsStoreViewModel

/**
 * Lays out one grid cell from top to bottom: image, title, a tag and the price. The caller
 * supplies the modifier, so the cell's width and its click handler come from StorePage.
 */
@Composable
private fun GoodsItem(modifier: Modifier, goods: GoodsBean){
    Column(modifier){
        // The image comes from goods.goodsImgs through the aliased URL painter with a 200.dp
        // argument. It is drawn 220dp tall at full width.
        Image(
            rememberUrlPainter(goods.goodsImgs, 200.dp),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 4.dp).height(220.dp).fillMaxWidth()
        )
        Text(
            goods.goodsMaxLengthTitle,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp).fillMaxWidth()
        )

        // The tag text is a literal, so it is the same in every cell whatever the goods are.
        Text(
            "直降¥487",
            color = Color(0xFFFF5C53),
            fontSize = 9.sp,
            modifier = Modifier.padding(horizontal = 8.dp).background(Color(0xFFFDF1F0), RoundedCornerShape(5.dp))
        )

        // goodsMoney is inserted after the yen sign with no number formatting.
        Text("¥${goods.goodsMoney}", color = Color(0xFFF95B4D), fontSize = 17.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp))

    }
}
/**
 * Shows a store's promotion page; onBack fires from the back arrow, and onClick receives either a
 * goods id or a header action label.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StorePage(viewModel: PromotionsStoreViewModel, store: StoreBean, onBack: () -> Unit, onClick: (String) -> Unit){
    Scaffold(
        topBar = {
            Surface(modifier = Modifier.fillMaxWidth(), elevation = 4.dp) {
                Box(modifier = Modifier.fillMaxWidth().height(56.dp)) {
                    // padding comes before clickable in the chain, so only the icon itself, not
                    // its 8dp padding, reacts to taps.
                    Icon(
                        Icons.Default.ArrowBack,
                        null,
                        modifier = Modifier.align(Alignment.CenterStart).padding(8.dp).clickable(onClick = onBack)
                    )
                    Text("199活动区", modifier = Modifier.padding(start = 6.dp).align(Alignment.Center))
                }
            }
        },
    ){
        Column(modifier = Modifier.padding(top = 4.dp).fillMaxSize()) {
            Card(modifier = Modifier.padding(8.dp).fillMaxWidth().height(160.dp), elevation = 4.dp) {
                StoreHeader(store, onClick)
            }
            Text("活动商品", modifier = Modifier.padding(start = 10.dp, top = 10.dp, bottom = 10.dp), fontSize = 16.sp)
            Divider()
            // apply makes the paging items the receiver, so the grid below can reach them as
            // this@apply.
            viewModel.goodsFlow.collectAsLazyPagingItems().apply {
                // With two fixed columns, indices 0 and 1 share the first row, 2 and 3 the second,
                // and so on.
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.fillMaxWidth()){
                    this@apply.loadState.refresh
                    addPagedItems(this@apply){
                        // Positions that are not loaded yet arrive as null and render as empty
                        // cells instead of crashing.
                        val goods = it ?: return@addPagedItems
                        GoodsItem(modifier = Modifier.fillMaxWidth().clickable { onClick(goods.goodsId) }, goods = goods)
                    }
                }
            }
        }

    }

}

/**
 * Lays out the store header in a ConstraintLayout anchored on the avatar: the name and goods count
 * sit beside it, the enter button is centred on its height, and the description, address and
 * actions fill the rows below.
 */
@Composable
private fun StoreHeader(store: StoreBean, onClick: (String) -> Unit){

    ConstraintLayout(modifier = Modifier.padding(12.dp).fillMaxWidth()){
        val (img, name, goodsCount, enterStore, desc, address, actions) = createRefs()
        // The avatar is clipped to a 40dp circle with Crop scaling, so non-square images fill the
        // circle rather than leaving gaps.
        Image(
            rememberUrlPainter(store.storeZhengmianImg, 50.dp),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .constrainAs(img){
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            contentScale = ContentScale.Crop
        )

        Text(
            store.storeName,
            modifier = Modifier.constrainAs(name){
                start.linkTo(img.end, margin = 8.dp)
                top.linkTo(img.top)
            },
            fontSize = 15.sp
        )

        // background comes before padding in the chain, so the gradient also covers the 2dp and
        // 1dp padding around the text.
        Text(
            "商品${store.storeGoodsCount}款",
            modifier = Modifier
                .background(Brush.horizontalGradient(listOf(Color(0xFFEF976A), Color(0xFFEE7565))), RoundedCornerShape(3.dp))
                .padding(horizontal = 2.dp, vertical = 1.dp)
                .constrainAs(goodsCount){
                    // The badge's bottom aligns with the avatar's bottom and its start with the
                    // name's start, so it sits under the name.
                    bottom.linkTo(img.bottom)
                    start.linkTo(name.start)
                },
            color = Color.White,
            fontSize = 10.sp
        )

        // The button is centred vertically on the avatar by linking both its top and its bottom to
        // the avatar. Because clickable follows padding, the tap area excludes the padding.
        Text(
            "进店逛逛",
            modifier = Modifier
                .border(1.dp, Color(0xFFF95458), CircleShape)
                .padding(horizontal = 4.dp, vertical = 2.dp)
                .clickable { onClick("进入店铺") }
                .constrainAs(enterStore){
                    top.linkTo(img.top)
                    bottom.linkTo(img.bottom)
                    end.linkTo(parent.end)
                },
            color = Color(0xFFF95458),
            fontSize = 11.sp
        )


        // When storeDesc is null, fixed text is shown. Long text is cut to three lines with an
        // ellipsis, starting 10dp below the avatar.
        Text(store.storeDesc ?: "定制详情", modifier = Modifier.fillMaxWidth().constrainAs(desc){
            top.linkTo(img.bottom, margin = 10.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 3)

        Text(store.storeInfoAddress, modifier =  Modifier.fillMaxWidth().constrainAs(address){
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }, color = Color(0xFF527DB3), fontSize = 12.sp)

        // A 74 by 30dp box holds two icon labels at its left and right edges, with a 1dp divider
        // centred between them at 20 percent of onSurface opacity.
        Box(modifier = Modifier.size(74.dp, 30.dp).constrainAs(actions){
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }){
            IconWithText(modifier = Modifier.align(Alignment.CenterStart).clickable { onClick("导航") }, text = "去这", resId = R.mipmap.icon_order_dw)
            Box(
                Modifier.fillMaxHeight().width(1.dp).align(Alignment.Center)
                    .background(MaterialTheme.colors.onSurface.copy(alpha = 0.2f))
            )
            IconWithText(modifier = Modifier.align(Alignment.CenterEnd).clickable { onClick("电话") }, text = "电话", resId = R.mipmap.icon_dail)
        }


    }

}

/**
 * Stacks a drawable resource, centred horizontally, above a small caption. The caller's modifier
 * carries the alignment and the click.
 */
@Composable
private fun IconWithText(modifier: Modifier, text: String, resId: Int){
    Column(modifier){
        Image(painterResource(resId), null, modifier = Modifier.align(Alignment.CenterHorizontally))
        Text(text, fontSize = 10.sp)
    }

}

/**
 * Declares itemCount slots and reads lazyPagingItems[index] only inside each slot's content. Items
 * are therefore fetched as cells are composed during scrolling; with itemCount 20, indices 0
 * through 19 are requested lazily, and unloaded positions reach itemContent as null.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun <T: Any> LazyGridScope.addPagedItems(lazyPagingItems: LazyPagingItems<T>, itemContent: @Composable LazyGridItemScope.(T?) ->Unit){
    items(lazyPagingItems.itemCount){
        itemContent(lazyPagingItems[it])
    }
}
