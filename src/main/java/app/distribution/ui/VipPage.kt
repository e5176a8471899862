/*
 * Two membership screens share one VipViewModel, which is scoped to the "成为会员" back stack entry.
 * DistributionScreen shows two service-charge cards and stores the tapped one in selectedCharge,
 * then navigates to "支付vip". VipScreen reads the same selectedCharge for its amounts, stores the
 * payment choice in payType as "zfb" or "wx", and calls pay(). VipScreen also hands its onBack
 * lambda to the view model as paySuccessCallback. Both screens require the "成为会员" entry on the
 * back stack, because getBackStackEntry throws IllegalArgumentException when the route is absent.
 */
package app.distribution.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.solvirio.and_user.R
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.bean.ServiceCharge
import com.solvirio.and_user.module.distribution.view_model.VipViewModel

import app.layout.Grid

import app.hilt2.Preview

import app.imageflow.ShimmerDefaults
import app.imageflow.TopAppBar

/**
 * Payment screen that shows the order amount, the two payment options and a pay button, and
 * composes Preview() while the view model reports paying.
 */
@Composable
fun VipScreen(
    navController: NavController,
    onBack: () -> Unit
) {
    // Scoping the view model to the "成为会员" entry instead of this destination gives this screen the
    // same instance, and so the same selectedCharge, that DistributionScreen set.
    val mainViewModel: VipViewModel = hiltViewModel(
        navController.getBackStackEntry("成为会员")
    )
    
    // SideEffect runs after every successful composition, so paySuccessCallback always holds the
    // onBack lambda from the latest call.
    SideEffect {
        mainViewModel.paySuccessCallback = onBack
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = "立即付款",
                ShimmerDefaults.colors.background,
                Color.Black,
                onBack = onBack
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ShimmerDefaults.colors.background)
        ) {
                // 订单金额：左侧标签，右侧金额
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(Color.White)
        ) {
            // 左侧标签
            Text(
                text = "订单金额",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = ShimmerDefaults.dimens.horizontalPadding)
            )
            
            // 右侧金额
            Text(
                text = "¥${mainViewModel.selectedCharge.vipAmount}",
                color = MaterialTheme.colors.secondary,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = ShimmerDefaults.dimens.horizontalPadding)
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        
        // 支付方式标题
        Text(
            text = "支付方式",
                    color = ShimmerDefaults.colors.subtitle,
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(ShimmerDefaults.dimens.horizontalPadding, 10.dp)
        )

        // 分隔线
        Divider()

        // 支付宝选项
        PayOptionItem(
            resId = R.mipmap.ic_ali_ml_1,
            title = "支付宝",
            isSelect = mainViewModel.payType == "zfb",
            onClick = { mainViewModel.payType = "zfb" }
        )

                // 分隔线
                Divider()
                
                // 微信选项
                PayOptionItem(
                    resId = R.mipmap.ic_wx_ml_1,
                    title = "微信",
                    isSelect = mainViewModel.payType == "wx",
                    onClick = { mainViewModel.payType = "wx" }
        )

        // The weight takes all leftover column height, which pushes the pay button to the bottom
        // of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // 支付按钮
        Text(
                    text = "支付金额（¥${mainViewModel.selectedCharge.vipAmount}）",
            color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center, // 文字居中
            modifier = Modifier
                        .clickable { mainViewModel.pay() }
                        .background(MaterialTheme.colors.secondary)
                        .fillMaxWidth()
                        .padding(ShimmerDefaults.dimens.horizontalPadding, 14.dp)
                )
        }
    }

    // This check sits outside the Scaffold, so Preview() is composed as a sibling after the whole
    // screen and only while paying is true.
    if (mainViewModel.paying) {
        Preview()
    }
}

/**
 * Membership screen that lets the user pick one of two service charges and then moves on to the
 * payment route.
 */
@Composable
fun DistributionScreen(
    navController: NavController,
    onBack: () -> Unit
) {
    // This must resolve to the same entry as in VipScreen so the selection made here is what the
    // payment screen charges.
    val mainViewModel: VipViewModel = hiltViewModel(
        navController.getBackStackEntry("成为会员")
    )
    
    Scaffold(
        topBar = {
            TopAppBar(
                title = "成为会员",
                ShimmerDefaults.colors.background,
                Color.Black,
                onBack = onBack
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
                Image(
                    painter = painterResource(id = R.drawable.stars_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            // The red background is applied to the grid that holds both charge cards.
            Grid(
                2,
                Modifier.background(Color(0xFFFA4734))
            ) {
                // Only indexes 0 and 1 are read, so a serviceCharge list with fewer than two
                // entries throws IndexOutOfBoundsException and any further entries are never
                // shown. Selection is tested with ==, so ServiceCharge equality decides which card
                // is highlighted.
                mainViewModel.invitationInfo.serviceCharge.let { serviceCharges ->
                    ServiceChargeItem(
                        charge = serviceCharges[0], // 第一个元素
                        isSelect = mainViewModel.selectedCharge == serviceCharges[0], // 第一个选中比较
                        onClick = { mainViewModel.selectedCharge = serviceCharges[0] },
                    )

                    ServiceChargeItem(
                        charge = serviceCharges[1], // 第二个元素
                        isSelect = mainViewModel.selectedCharge == serviceCharges[1], // 第二个选中比较
                        onClick = { mainViewModel.selectedCharge = serviceCharges[1] }
                    )
                }
            }
            // The label follows the selected charge's vipType. Clickable comes before
            // padding(10.dp), so the unpainted 10dp margin also navigates. Background comes after
            // that padding, so only the inner area gets the rounded secondary fill.
            Text(
                text = "成为${mainViewModel.selectedCharge.vipType.getString()}会员开通分销",
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center, // 文字居中
                modifier = Modifier
                    .clickable { navController.navigate("支付vip") }
                    .padding(10.dp)
                    .background(
                        MaterialTheme.colors.secondary, // 背景颜色
                        shape = RoundedCornerShape(5.dp) // 圆角形状
                    )
                    .fillMaxWidth()
                    .padding(ShimmerDefaults.dimens.horizontalPadding, 14.dp)
            )
        }
    }
}

/**
 * One payment option row. The caller owns the selection state and passes in isSelect and onClick.
 */
@Composable
private fun PayOptionItem(
    resId: Int,
    title: String,
    isSelect: Boolean,
    onClick: () -> Unit
) {
    // The whole row is clickable, so tapping the icon, the title or the empty middle all select
    // the option.
    Row(
        modifier = Modifier
            .height(50.dp)
            .background(Color.White)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding is applied inside the fixed 40dp size, so the visible logo shrinks by the
        // horizontal padding instead of the row growing.
        Image(
            painter = painterResource(id = resId),
            contentDescription = title,
            modifier = Modifier.size(40.dp).padding(start = ShimmerDefaults.dimens.horizontalPadding)
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 10.dp)
        )
        // The weighted spacer pushes the check icon to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The check icon swaps between the selected and unchecked image on isSelect. The 30dp box
        // is reduced by the end padding in the same way as the logo.
        Image(
            painter = painterResource(
                if (isSelect) R.mipmap.ic_item_select else R.mipmap.ic_item_uncheck
            ),
            contentDescription = "",
            modifier = Modifier.size(30.dp).padding(end = ShimmerDefaults.dimens.horizontalPadding)
        )
    }
}

/**
 * Fixed 150dp card for one service charge, with a coloured header band and a two-line price block.
 */
@Composable
private fun ServiceChargeItem(
    charge: ServiceCharge, // 接收 ServiceCharge 数据类实例
    isSelect: Boolean, // 接收是否选中状态
    onClick: () -> Unit, // 接收点击事件
    ) {
    // The same colour is used for the selected border and for the header band background.
    val borderColor = Color(0xFFF09164) // 选中状态边框颜色
    val selectedModifier = Modifier
        .border(4.dp, borderColor, shape = RoundedCornerShape(10.dp))
    // Clickable sits before clip, so the touch area is the full 150dp square. The border is added
    // after the clip, so a selected card gets a 4dp rounded outline.
    Column(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .size(150.dp)
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(10.dp))
            .then(
                if (isSelect) selectedModifier else Modifier.clip(RoundedCornerShape(10.dp))
            )
            .background(Color.White)
    ) {
            // 品牌名称（根据 vipType 显示不同文本）
            val brandName = if (charge.vipType == InvitationInfo.VipType.初级)
                "初级会员" else "高级会员"

            // Any vipType other than 初级 falls through to the 高级会员 label.
            Text(
                text = brandName,
                color = Color.White,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(borderColor)
                    .padding(vertical = 10.dp),
                textAlign = TextAlign.Center
            )

            // 价格展示
            val annotatedString = buildAnnotatedString {
                // The yearly fee caption is the first line of the price text.
                withStyle(SpanStyle(
                    fontSize = 18.sp
                )) {
                    append("年费")
                }
                // Two newlines leave a blank line between the caption and the price.
                append("\n\n")
                withStyle(SpanStyle(
                    color = Color(0xFFF84831),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )) {
                    // The currency sign uses a smaller bold span than the number that follows it.
                    append("¥")
                }
                withStyle(SpanStyle(
                    color = Color(0xFFF84831),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )) {
                    // The amount joins the currency sign on the same line, so a vipAmount of 99
                    // reads "¥99" with the digits at 28sp.
                    append("${charge.vipAmount}") // 使用 vipAmount 作为真实金额
                }
            }
            // The price block is centred across the card width, starting 18dp below the header
            // band.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                textAlign = TextAlign.Center
            )
    }
}
