/*
 * Shows a promotions page: a top bar with a back arrow, a banner, a sort and city selector, and a
 * paged list of nearby stores. StorePage reads the city name and the nearby-store paging flow from
 * the view model and passes the city to SelectStoreOrder. A selected index either writes a sort
 * key into viewModel.orderBy or hands the live paging items to onSelectCity. Each loaded item is
 * drawn by StoreCard, which reports taps through its onClick lambda.
 */
package app.store.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstrainScope
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import app.imageflow.rememberImagePainter
import app.presenter.PromotionsViewModel
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.StoreBean
import rating.ratingBar
import com.solvirio.and_user.ui.common.SelectStoreOrder

/**
 * Draws one store row 100dp tall and follows it with a divider; a tap anywhere in the row calls
 * onClick.
 */
@Composable
fun StoreCard(bean: StoreBean, onClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(6.dp, 0.dp)
            .clickable { onClick() }
    ) {
        // Six references, one for each child below; each is bound by exactly one constrainAs call.
        val (image, name, score, howMonth, discrict, distance) = createRefs()
        // The image is an 85dp cropped square, pinned to the left edge and centred vertically by
        // CenterConstraints at the end of the file.
        Image(
            painter = rememberImagePainter(bean.storeZhengmianImg, 90.dp),
            contentDescription = null,
            modifier = Modifier
                .size(85.dp)
                .constrainAs(image, CenterConstraints),
            contentScale = ContentScale.Crop
        )
        Text(
            text = bean.storeName,
            fontSize = 13.sp,
            modifier = Modifier.constrainAs(name) {
                top.linkTo(image.top)
                // The text children below align to name.start, so moving or resizing this anchor
                // also moves the rating and the business text.
                start.linkTo(image.end, 12.dp)
            })
        // The rating is converted with toInt before it is passed in, so ratingBar receives a whole
        // number.
        ratingBar(star = bean.pingfen.toInt(), modifier = Modifier.constrainAs(score) {
            start.linkTo(name.start)
            top.linkTo(name.bottom)
        })
        Text(
            text = "月销${bean.yueXiaoliang}",
            fontSize = 10.sp,
            modifier = Modifier.constrainAs(howMonth) {
                top.linkTo(name.bottom)
                // There is no margin here, so the sales count sits directly after the rating bar
                // on the same line.
                start.linkTo(score.end)
            })
        Text(
            text = bean.storeZhuyingYewu ?: "", fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.constrainAs(discrict) {
                start.linkTo(name.start)
                // Anchored to the image bottom, so this text lines up with the lower edge of the
                // image and not with the row above it.
                bottom.linkTo(image.bottom)
            })
        // juli and juliDanwei are joined with no separator, and the result is centred vertically
        // at the right edge of the card.
        Text(text = "${bean.juli}${bean.juliDanwei}", modifier = Modifier.constrainAs(distance) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        })
    }
    Divider()
}

/**
 * onSelectCity receives the same LazyPagingItems instance that the list below renders.
 */
@Composable
fun StorePage(
    viewModel: PromotionsViewModel,
    onBack: () -> Unit,
    onItemClick: (StoreBean) -> Unit,
    onSelectCity: (LazyPagingItems<StoreBean>) -> Unit
) {
    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                elevation = 4.dp
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                ) {
                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(8.dp)
                            .clickable {
                                onBack()
                            }
                    )
                    Text(
                        text = "活动专区",
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    ) {
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 6.dp, end = 8.dp)
                .fillMaxSize()
        ) {
            Image(
                painter = painterResource(R.mipmap.img_promotions_banner),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 6.dp)
            )
            // The fallback city is shown until the cityName LiveData emits a value.
            val defaultCity = viewModel.cityName.observeAsState("深圳")
            val nearByStore = viewModel.nearByStoreFlow.collectAsLazyPagingItems()
            // Indices 0 to 2 set the sort key and index 3 opens city selection; any other index
            // does nothing.
            SelectStoreOrder(currCity = defaultCity, onSelect = { index ->
                when (index) {
                    0 -> {
                        viewModel.orderBy.value = "juli"
                    }
                    1 -> {
                        viewModel.orderBy.value = "xiaoliang"
                    }
                    2 -> {
                        viewModel.orderBy.value = "pingfen"
                    }
                    3 -> {
                        onSelectCity(nearByStore)
                    }
                }
            })
            Divider()
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Reading nearByStore[index] tells Paging that the item was accessed, which loads
                // more pages as the list scrolls.
                items(nearByStore.itemCount) { index ->
                    val item = nearByStore[index]
                    // A null entry, such as a placeholder that has not loaded yet, draws nothing
                    // at that position.
                    item?.let {
                        StoreCard(bean = item, onClick = {
                            onItemClick(item)
                        })
                    }
                }
            }
        }
    }
}

// Pins the store image to the left edge, vertically spanning the card.
private val CenterConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    bottom.linkTo(parent.bottom)
}
