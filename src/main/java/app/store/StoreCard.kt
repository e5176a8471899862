/*
 * Draws one store card: a storefront photo, the store name and main business, a round enter-store
 * button, up to three goods thumbnails, a divider and, for one shop type, an address and distance
 * row. Photo and button both call toStoreClick, while each thumbnail passes its own GoodsBean to
 * onGoodsClick. A ConstraintLayout places the header row, then stacks the thumbnails, divider and
 * address row below the photo. GoodsThumbnails always emits a layout node, so the divider's link
 * to the thumbnail reference can always be resolved.
 */
package app.store

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean

import app.imageflow.rememberImagePainter

@Composable
internal fun StoreCard(
  modifier: Modifier,
  store: StoreBean,
  onGoodsClick: (GoodsBean) -> Unit,
  toStoreClick: () -> Unit
) {
  ConstraintLayout(
    modifier = modifier
      // 白色圆角背景，从顶部下移 24dp 开始绘制
      .drawBehind {
        // Without an explicit size the rectangle fills from topLeft to the bottom-right corner, so
        // the top 24dp stays transparent and the photo, placed 12dp down, sticks out above the
        // white card edge; the corner radius is in pixels, not dp.
        drawRoundRect(
          color = Color.White,
          topLeft = Offset(0f, 24.dp.toPx()),
          cornerRadius = CornerRadius(20f)
        )
      }
  ) {
    // All six references are created up front, so the name text can link to toStore before the
    // button is declared.
    val (img, storeName, toStore, merchandise, d, company_ct) = createRefs()
    val defMargin = 12.dp
    Image(
      painter = rememberImagePainter(store.storeZhengmianImg, 64.dp),
      contentDescription = "店面图",
      contentScale = ContentScale.Crop,
      modifier = Modifier
        .size(64.dp)
        .clickable(onClick = toStoreClick)
        .clip(RoundedCornerShape(10))
        .constrainAs(img) {
          start.linkTo(parent.start, defMargin)
          top.linkTo(parent.top, defMargin)
        })
    // 店铺名称
    Text(text = buildAnnotatedString {
      // The newline puts the name on the first line; with maxLines = 2, a name that wraps pushes
      // the main business text into the ellipsis.
      append(store.storeName + "\n")
      // The style is never popped, so it applies to everything appended after it, which is only
      // the main business text.
      pushStyle(SpanStyle(fontSize = 12.sp))
      append(store.storeZhuyingYewu ?: "")
    }, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.constrainAs(storeName) {
      // The text width is the space between the photo's end and the button's start minus both
      // margins, which is what lets the ellipsis trigger.
      width = Dimension.fillToConstraints
      bottom.linkTo(img.bottom)
      start.linkTo(img.end, defMargin)
      end.linkTo(toStore.start, defMargin)
    })
    //进店
    Text(
      text = "  进店  ",
      color = Color(0xFFF95558),
      fontSize = 14.sp,
      modifier = Modifier
        .border(
          width = 1.dp,
          color = Color(0xFFF95558),
          shape = CircleShape
        )
        .constrainAs(toStore) {
          // Linking top and bottom to the photo centres the button vertically on it.
          end.linkTo(parent.end, defMargin)
          top.linkTo(img.top)
          bottom.linkTo(img.bottom)
        }
        .clickable(onClick = toStoreClick))
    // 3个商品图
    GoodsThumbnails(modifier = Modifier
      .padding(horizontal = defMargin)
      .constrainAs(merchandise) {
        // Only a top link is set, so the row's horizontal position comes from its own modifiers.
        top.linkTo(img.bottom, 10.dp)
      }, goodsList = store.goodsInfoVOList, onGoodsClick = onGoodsClick)
    // 分割线
    Divider(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(d) {
          top.linkTo(merchandise.bottom)
        }
    )
    // 地址和距离
    if (store.storeShopType == 1) {
      Row(
        modifier = Modifier
          .padding(horizontal = defMargin)
          .fillMaxWidth()
          .constrainAs(company_ct) {
            top.linkTo(d.bottom, 8.dp)
            // This pins the card's bottom 12dp below the address row.
            bottom.linkTo(parent.bottom, defMargin)
          },

        ) {
        Icon(
          Icons.Default.LocationOn,
          "地址",
          modifier = Modifier
            .size(14.dp)
            .align(Alignment.CenterVertically)
        )
        Text(
          text = store.storeInfoAddress,
          modifier = Modifier.weight(1f),
          fontSize = 11.sp,
        )
        // The distance value is shown as it stands with "km" appended, for example 3.2 becomes
        // "3.2km".
        Text(
          text = "${store.juli}km",
          fontSize = 11.sp,
          modifier = Modifier.align(Alignment.CenterVertically),
        )
      }
    }
  }
}

@Composable
private fun GoodsThumbnails(
  modifier: Modifier,
  goodsList: List<GoodsBean>?,
  onGoodsClick: (GoodsBean) -> Unit
) {
  // An empty Box still carries the caller's modifier, so the merchandise reference stays placed
  // for the divider.
  if (goodsList.isNullOrEmpty()) {
    Box(modifier)
  } else {
    Row(
      modifier = modifier
        .fillMaxWidth()
        .height(100.dp)
    ) {
      // There are always three equal-width slots: with two goods, slots 0 and 1 show images and
      // slot 2 stays blank, and with five goods only the first three appear.
      repeat(3) { idx ->
        Box(modifier = Modifier.weight(1F)) {
          if (idx <= goodsList.lastIndex) {
            Image(
              painter = rememberImagePainter(
                imgUrl = goodsList[idx].goodsImgsList[0],
                size = 90.dp
              ),
              contentDescription = "商品图",
              contentScale = ContentScale.Crop,
              modifier = Modifier
                .size(90.dp)
                .clickable { onGoodsClick(goodsList[idx]) }
                .clip(RoundedCornerShape(10))
                .align(
                  when (idx) {
                    // The outer images hug the slot edges and the middle one is centred, so the
                    // gaps between the three 90dp images come out even.
                    0 -> {
                      Alignment.TopStart
                    }

                    1 -> {
                      Alignment.TopCenter
                    }

                    else -> {
                      Alignment.TopEnd
                    }
                  }
                )
            )
          }
        }
      }

    }
  }
}
