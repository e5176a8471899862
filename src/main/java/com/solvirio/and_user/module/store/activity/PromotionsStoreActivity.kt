/*
 * Shows a promotion store as a card with the store's image, name, goods count, description and
 * address, followed by a two-column paged grid of its goods. The activity reads a StoreBean from
 * the intent extra "store" and writes its storeId into the view model. It then composes StorePage
 * with that view model, the store and a callback that turns string keys into navigation.
 * PromotionsStoreUI takes the same inputs and collects viewModel.goodsFlow into paging items.
 * gridItems feeds those items into Item cells, and StoreInfo and the cells report every tap
 * through one onClick(String): fixed keys for store actions, the goodsId for goods.
 */
package com.solvirio.and_user.module.store.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import app.presenter.PromotionsStoreViewModel
import app.store.ui.StorePage
import com.solvirio.and_user.base.VmBaseActivity as BaseActivity
import com.allavex.gmaplib.MapNaviUtils
import com.blankj.utilcode.util.PhoneUtils
import app.imageflow.rememberImagePainter as painterByUrl

/**
 * 活动店铺：店铺卡片与活动商品
 */
class PromotionsStoreActivity : BaseActivity() {

    companion object {
        /**
         * Packs the store as a parcelable under the key "store", which is the same key onCreate
         * reads back and force-unwraps, so a launch without this extra crashes there.
         */
        fun start(context: Context, store: StoreBean) {
            context.startActivity(Intent(context, PromotionsStoreActivity::class.java).putExtra("store", store))
        }
    }

    /**
     * Created lazily on first access in onCreate and scoped to this activity, so the same instance
     * survives configuration changes.
     */
    private val viewModel: PromotionsStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException if the "store" extra is missing or of another type.
        val store = intent.getParcelableExtra<StoreBean>("store")!!
        // Set before setContent so the view model already holds the store id when the first
        // composition runs.
        viewModel.storeId.value = store.storeId
        setContent {
            // The key callback maps "进入店铺" to the custom store detail page and the navigation key
            // to map navigation. Navigation passes storeAddressWeidu, storeAddressJingdu and
            // storeInfoAddress. The phone key dials fuzerenPhone. Any other key is treated as a
            // goods id: for example, key "123" calls GoodsDetailsActivity.launchFromActivity(this,
            // store.storeId, "123").
            StorePage(viewModel, store, onBack = ::finish) { key ->
                when (key) {
                    "进入店铺" -> CustomStoreDetailActivity.start(this, store.storeId)
                    "导航" -> MapNaviUtils.openMapNavigate(this, store.storeAddressWeidu, store.storeAddressJingdu, store.storeInfoAddress)
                    "电话" -> PhoneUtils.dial(store.fuzerenPhone.toString())
                    else -> GoodsDetailsActivity.launchFromActivity(this, store.storeId, key)
                }
            }
        }
    }
}

@Composable
fun PromotionsStore(store: StoreBean) {
    // Resolves against the nearest ViewModelStoreOwner with the default key; inside this
    // activity's content that owner is the activity, so it is the same instance onCreate gets from
    // viewModels().
    val biewModel: PromotionsStoreViewModel = viewModel()
    // SideEffect runs after every successful composition, so storeId is rewritten each time this
    // function recomposes; the function emits no UI of its own.
    SideEffect {
        biewModel.storeId.value = store.storeId
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PromotionsStoreUI(
    viewModel: PromotionsStoreViewModel,
    store: StoreBean,
    onBack: () -> Unit,
    onClick: (String) -> Unit
) {
    // The top bar holds only a back button, which calls onBack.
    Scaffold(topBar = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            elevation = 4.dp
        ) {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    },
        content = {
            Column(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The store card has a fixed height of 160dp, and StoreInfo's constraint layout
                // must fit inside it because its address and call row are pinned to the bottom.
                Card(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .height(160.dp),
                    elevation = 4.dp,
                ) {
                    StoreInfo(store, onClick)
                }

                Text(
                    text = "活动商品",
                    modifier = Modifier
                        .padding(
                            start = 10.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        ),
                    fontSize = 16.sp
                )

                Divider()
                // The paging items are remembered across recompositions; the grid below reads
                // itemCount and indexes into them, and those reads drive page loading.
                val lazyPagingItems = viewModel.goodsFlow.collectAsLazyPagingItems()
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A null entry is a not-yet-loaded placeholder; its cell renders nothing until
                    // the item arrives. A tap on a loaded cell sends that goods' goodsId as the
                    // key.
                    gridItems(lazyPagingItems) { goods ->
                        goods?.let {
                            Item(
                                modifier = Modifier.clickable { onClick(it.goodsId) },
                                goods = it
                            )
                        }
                    }
                }
            }
        })
}

// 店铺 详情信息 卡片
@Composable
fun StoreInfo(store: StoreBean, onClick: (String) -> Unit) {

    ConstraintLayout(modifier = Modifier
        .padding(12.dp)
        .fillMaxWidth()) {
        // createRefs supports destructuring, and each Image or Text below binds exactly one of
        // these references through constrainAs.
        val (image, name, count, enter, desc, address, call) = createRefs()
        val painter = painterByUrl(store.storeZhengmianImg, 50.dp)
        // The store image is clipped to a 40dp circle and cropped to fill it; the name and count
        // badge are positioned relative to its end edge.
        Image(
            painter = painter, contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            contentScale = ContentScale.Crop
        )

        Text(
            text = store.storeName, modifier = Modifier
                .constrainAs(name) {
                    top.linkTo(image.top)
                    start.linkTo(image.end, 8.dp)
                },
            fontSize = 15.sp
        )

        // The background is applied before the padding, so the top-to-bottom gradient and rounded
        // corners also cover the padded area around the count text.
        Text(
            text = "商品${store.storeGoodsCount}款", modifier = Modifier
                .background(
                    Brush.verticalGradient(colors = listOf(Color(0XFFEF976A), Color(0XFFEE7565))),
                    RoundedCornerShape(3.dp)
                )
                .padding(horizontal = 2.dp, vertical = 1.dp)
                .constrainAs(count) {
                    top.linkTo(name.bottom, 4.dp)
                    start.linkTo(image.end, 8.dp)
                },
            color = Color.White, fontSize = 10.sp
        )

        // The border sits outside the padding, while clickable comes after the padding and so only
        // covers the inner text area. A tap emits "enter".
        Text(
            text = "进店逛逛", modifier = Modifier
                .border(1.dp, Color(0XFFF95458), CircleShape)
                .padding(horizontal = 4.dp, vertical = 2.dp)
                .clickable {
                    onClick("enter")
                }
                .constrainAs(enter) {
                    centerVerticallyTo(image)
                    end.linkTo(parent.end)
                },
            color = Color(0XFFF95458), fontSize = 11.sp
        )

        // Falls back to "定制详情" when storeDesc is null. It is anchored only at its top, 10dp below
        // the image, and is cut to three lines with an ellipsis.
        Text(
            text = store.storeDesc ?: "定制详情", modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc) {
                    top.linkTo(image.bottom, 10.dp)
                },
            fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 3
        )

        // Pinned to the bottom start of the layout, on the same row as the call box.
        Text(
            text = store.storeInfoAddress, modifier = Modifier
                .fillMaxWidth()
                .constrainAs(address) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            color = Color(0XFF527DB3), fontSize = 12.sp
        )

        // A fixed 74x30dp box at the bottom end holds two TextIcons, one at each edge, with a 1dp
        // divider centred between them. The divider uses onSurface at 20% alpha. Taps emit
        // "location" and "phone".
        Box(
            modifier = Modifier
                .size(width = 74.dp, height = 30.dp)
                .constrainAs(call) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }) {
            TextIcon(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable {
                        onClick("location")
                    },
                text = "去这",
                resId = R.mipmap.icon_order_dw
            )

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .align(Alignment.Center)
                    .background(MaterialTheme.colors.onSurface.copy(alpha = 0.2f))
            )

            TextIcon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        onClick("phone")
                    },
                text = "电话",
                resId = R.mipmap.icon_dail
            )
        }

    }

}

@Composable
private fun TextIcon(
    modifier: Modifier,
    text: String,
    @DrawableRes resId: Int
) {
    // Stacks the icon, centred horizontally, above a small label. The caller's modifier carries
    // both the alignment and the click handler.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(painter = painterResource(id = resId), contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
        )
        Text(text = text, fontSize = 10.sp)
    }

}

/**
 * Bridges paging items into LazyGridScope by creating one grid item per itemCount. Each
 * lazyPagingItems[index] returns the item, or null for a placeholder, and also reports the access.
 * That report lets paging load further pages as the user scrolls toward the end.
 */
@OptIn(ExperimentalFoundationApi::class)
fun <T : Any> LazyGridScope.gridItems(
    lazyPagingItems: LazyPagingItems<T>,
    itemContent: @Composable LazyGridItemScope.(value: T?) -> Unit
) {
    items(lazyPagingItems.itemCount) { index ->
        itemContent(lazyPagingItems[index])
    }
}


@Composable
fun Item(modifier: Modifier, goods: GoodsBean) {
    // A goods cell showing a 220dp-high full-width image, the long title, a discount badge and the
    // price built from goodsMoney.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image request uses a 200dp size, while the image itself is drawn 220dp high across
        // the full cell width minus 4dp of horizontal padding.
        Image(
            painter = painterByUrl(goods.goodsImgs, 200.dp),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(220.dp)
                .fillMaxWidth()
        )
        Text(
            text = goods.goodsMaxLengthTitle,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 7.dp)
                .fillMaxWidth(),
            fontSize = 11.sp
        )
        // The badge background is applied after the padding, so the pale rounded background covers
        // only the text and not the 8dp side padding.
        Text(
            text = "直降¥487", modifier = Modifier
                .padding(horizontal = 8.dp)
                .background(Color(0XFFFDF1F0), RoundedCornerShape(5.dp)),
            color = Color(0XFFFF5C53),
            fontSize = 9.sp
        )
        Text(
            text = "¥${goods.goodsMoney}",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp),
            color = Color(0XFFF95B4D),
            fontSize = 17.sp
        )
    }
}
