/*
 * Renders one home-page store card: a storefront image, the store name with its main business, an
 * enter-store pill, a strip of up to three goods images, a divider and, for storeShopType 1, an
 * address row with distance. StoreItem stacks these in a ConstraintLayout, each part linked below
 * the previous one: image, goods strip, divider, address row. toStoreClick is wired to both the
 * storefront image and the pill, while onGoodsClick is passed down to StoreShopImage and called
 * with the tapped goods. StoreUIPreview fills sample beans to show the card in the IDE preview.
 */
package com.solvirio.and_user.module.store.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import app.imageflow.rememberImagePainter as painterByUrl
import com.google.accompanist.common.HorizonSplitBox

@Preview
@Composable
fun StoreUIPreview() {
    // The same goods bean is listed three times, so the preview fills all three strip slots.
    val store = GoodsBean()
        .apply {
            // One element is needed because StoreShopImage reads goodsImgsList[0] for every goods
            // it shows, and an empty list would throw.
            goodsImgsList = listOf("")
        }

    StoreItem(
        Modifier.fillMaxWidth(),
        StoreBean().apply {
            storeZhengmianImg = ""
            storeName = "店名"
            storeZhuyingYewu = "主营业务"
            goodsInfoVOList = listOf(store, store, store)
            storeInfoAddress = "地址"
            // These address and distance values appear only when storeShopType is 1, which this
            // preview does not set.
            juli = "9"
        },
        {},
        {}
    )
}

/**
 * 首页店铺
 */
@Composable
fun StoreItem(
    modifier: Modifier,
    store: StoreBean,
    onGoodsClick: (goodsBean: GoodsBean) -> Unit,
    toStoreClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .drawBehind {
                // The white card starts 24dp below the top edge. Because topLeft is offset and no
                // size is given, the card reaches down to the bottom edge. The corner radius of 20
                // is in pixels, not dp.
                val height = 24.dp.toPx()
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(0f, height),
                    cornerRadius = CornerRadius(20f)
                )
            },
    ) {
        // addressRow is only attached when the address row is drawn.
        val (img, name, toStore, merchandise, divider, addressRow) = createRefs()
        //代表margin
        val margin = 12.dp
        //代表线条颜色
        val borderColor = Color(0xFFF95458)
        val painter = painterByUrl(url = store.storeZhengmianImg, 64.dp)
        // clickable comes before clip, so the whole 64dp square responds to taps.
        Image(
            painter = painter,
            contentDescription = "店面图",
            modifier = Modifier
                .size(64.dp)
                .clickable { toStoreClick.invoke() }
                .clip(RoundedCornerShape(10))
                .constrainAs(img) {
                    this.top.linkTo(parent.top, margin)
                    this.start.linkTo(parent.start, margin)
                },
            contentScale = ContentScale.Crop
        )
        val styledText = buildAnnotatedString {
            // The newline puts the name and the business on separate lines, which fits maxLines =
            // 2.
            append("${store.storeName}\n")
            // 主营业务部分的字体大小为 12sp
            pushStyle(SpanStyle(fontSize = 12.sp))
            // The name above keeps the default size because the style is pushed after it. A null
            // business shows as nothing.
            append("${store.storeZhuyingYewu ?: ""}")
        }
        Text(
            text = styledText,
            modifier = Modifier.constrainAs(name) {
                // The width is stretched between the image and the pill, so long text is cut with
                // an ellipsis instead of pushing the pill aside.
                this.width = Dimension.fillToConstraints
                this.bottom.linkTo(img.bottom)
                this.start.linkTo(img.end, margin)
                this.end.linkTo(toStore.start, margin)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // The spaces pad the text inside the circular border.
        Text(
            text = "  进店  ",
            modifier = Modifier
                .border(width = 1.dp, color = borderColor, shape = CircleShape)
                .constrainAs(toStore) {
                    this.end.linkTo(parent.end, margin)
                    // Linking both top and bottom to the image centres the pill vertically on it.
                    this.top.linkTo(img.top)
                    this.bottom.linkTo(img.bottom)
                }.clickable { toStoreClick.invoke() },
            color = borderColor,
            fontSize = 14.sp
        )
        val merchandiseModify = Modifier
            .padding(horizontal = margin)
            .constrainAs(merchandise) {
                // The strip sits 10dp below the image, with 12dp of padding on each side.
                this.top.linkTo(img.bottom, 10.dp)
            }
        StoreShopImage(
            modifier = merchandiseModify,
            goodsList = store.goodsInfoVOList,
            onGoodsClick = onGoodsClick
        )
        // The divider spans the full card width, with no side padding.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(divider) {
                    this.top.linkTo(merchandise.bottom)
                }
        )
        // For any other shop type the divider is the last element, and nothing is linked to the
        // parent's bottom.
        if (store.storeShopType == 1) {
            val addressRowModify = Modifier
                .padding(horizontal = margin)
                .fillMaxWidth()
                .constrainAs(addressRow) {
                    this.top.linkTo(divider.bottom, 8.dp)
                    this.bottom.linkTo(parent.bottom, margin)
                }

            Row(
                modifier = addressRowModify,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Default.LocationOn,
                    contentDescription = "地址",
                    modifier = Modifier
                        .size(14.dp)
                        .align(Alignment.CenterVertically)
                )
                // weight(1f) gives the address the leftover width, so the distance stays at the
                // right end.
                Text(
                    text = store.storeInfoAddress, modifier = Modifier
                        .weight(1f), color = Color.Unspecified, fontSize = 11.sp
                )
                Text(
                    text = "${store.juli}km", modifier = Modifier
                        .align(Alignment.CenterVertically), color = Color.Unspecified, fontSize = 11.sp
                )
            }
        }
    }
}

@Composable
private fun StoreShopImage(
    modifier: Modifier,
    goodsList: List<GoodsBean>?,
    onGoodsClick: ((goodsBean: GoodsBean) -> Unit)
) {
    // An empty Box still applies the modifier, so the merchandise reference exists and the divider
    // can be linked below it.
    if (goodsList.isNullOrEmpty()) {
        Box(modifier = modifier)
    } else {
        // The strip has a fixed height of 100dp, whatever the number of goods.
        HorizonSplitBox(modifier
            .fillMaxWidth()
            .height(100.dp), false) {
                // 固定三个位置，商品不足时空出
                for (i in 0..2) {
                    this.add {
                        // Slot 0 aligns left, slot 1 centre and slot 2 right. This gives each
                        // image the same position however many goods there are.
                        val alignment = when (i) {
                            0 -> Alignment.TopStart
                            1 -> Alignment.TopCenter
                            else -> Alignment.TopEnd
                        }

                        // With two goods, the block for i = 2 adds nothing and the third slot
                        // stays blank. Goods beyond the third are never shown.
                        if (i < goodsList.size) {
                            // Only the first image of each goods is used, so each goods needs a
                            // non-empty image list.
                            val img = goodsList[i].goodsImgsList[0]
                            Image(
                                painter = painterByUrl(url = img, 90.dp),
                                contentDescription = "商品图",
                                modifier = Modifier
                                    .size(90.dp)
                                    .clickable { onGoodsClick(goodsList[i]) }
                                    .clip(RoundedCornerShape(10))
                                    .align(alignment),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
    }

}
