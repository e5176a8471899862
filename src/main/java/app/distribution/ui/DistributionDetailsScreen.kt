/*
 * Builds a distribution-details page from a filter row, a profit line and a paged list of rebate
 * entries. DetailsTopBar is the entry point: it gets the view model through Hilt, keeps a date
 * wheel state whose chosen date goes to the view model's applyDate, and wraps
 * DistributionDetailsScreen in a modal date sheet. The calendar icon opens that sheet through the
 * onClick callback. DistributionDetailsScreen reads profitText and members from the view model and
 * writes pageNumber. FilterTab and MemberRebateItem hold no state and draw only what they are
 * given.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import app.datewheel.DateWheelLayoutState
import app.datewheel.ModalDateSheet
import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.MemberDetailedBean
import com.solvirio.and_user.module.distribution.view_model.DistributionDetailsViewModel
import java.time.LocalDate

/**
 * 分销明细
 */
@Composable
fun DistributionDetailsScreen(
    vm: DistributionDetailsViewModel,
    onClick: () -> Unit
) {
    // with(vm) puts pageNumber, profitText and members in scope, so the tabs below assign the view
    // model's pageNumber directly.
    with(vm) {
        // The three tabs assign pageNumber -1, 1 or 2 when tapped. A tab is drawn selected only
        // when pageNumber equals its own value, so exactly one of them looks selected while
        // pageNumber holds one of those values.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //1.类型过滤器
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.White)
                    .padding(
                        horizontal = AppTheme.defaultSpacing.horizontal
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                //全部
                FilterTab(
                    text = "全部",
                    isSelect = pageNumber == -1,
                    onClick = { pageNumber = -1 }
                )
                //商品收益
                FilterTab(
                    text = "商品收益",
                    isSelect = pageNumber == 1,
                    onClick = { pageNumber = 1 }
                )
                //邀请收益
                FilterTab(
                    text = "邀请收益",
                    isSelect = pageNumber == 2,
                    onClick = { pageNumber = 2 }
                )
                // The weighted spacer takes all leftover width, pushing the calendar icon to the
                // far end of the row.
                Spacer(modifier = Modifier.weight(1f))

                //日期选择器
                Icon(
                    modifier = Modifier
                        .size(28.dp)
                        .clickable { onClick.invoke() },
                    painter = painterResource(id = R.drawable.svg_calendar),
                    contentDescription = "日期"
                )
            }
            // Separates the filter row from the profit row.
            Divider()
            
            //2.收益
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.White)
                    .padding(horizontal = AppTheme.defaultSpacing.horizontal),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows profitText exactly as the view model formats it; no formatting happens
                // here.
                Text(text = profitText)
            }
            
            //3.收益明细
            val lazyPagingItems = members.collectAsLazyPagingItems()
            //列表
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(AppTheme.defaultColors.brand001),
                contentPadding = PaddingValues(
                    horizontal = AppTheme.defaultSpacing.horizontal
                )

            ) {
                //空状态
                if (lazyPagingItems.itemCount == 0) {
                    item { }
                }
                //会员列表
                items(lazyPagingItems.itemCount) { index ->
                    val detailed = lazyPagingItems[index]
                    // Indexing the paging items returns null for an entry that is not loaded yet,
                    // so that slot draws nothing until its data arrives.
                    detailed?.let { MemberRebateItem(modifier = Modifier, detailed = it) }
                }

            }
        }
    }

}


/*title*/
@Composable
fun DetailsTopBar(onBack: () -> Unit) {
    // The top bar's back action is passed straight through as onBack.
    Scaffold(
        topBar = { TopAppBar(title = "查看明细", AppTheme.defaultColors.brand001, Color.Black, onBack = onBack) }
    ) {
        // The rebates of one month; the calendar icon opens a year and month wheel.
        val vm: DistributionDetailsViewModel = hiltViewModel()
        // remember keeps one wheel state across recompositions. Selectable dates run from
        // 2021-01-01 to today, and each picked date is passed to vm::applyDate.
        val dwls = remember { DateWheelLayoutState(LocalDate.of(2021, 1, 1), LocalDate.now(), false, vm::applyDate) }
        // Wrapping the screen inside the sheet lets the calendar icon's callback call dwls.show().
        ModalDateSheet(dwls) { DistributionDetailsScreen(vm) { dwls.show() } }
    }
}


/*收益明细项*/
@Composable
fun MemberRebateItem(modifier: Modifier, detailed: MemberDetailedBean) {
    // Each entry is limited to at most 70dp of height, whatever its text needs.
    Row(
        modifier = modifier
            .heightIn(max = 70.dp)
    ) {
        // The weight makes this text fill the row's leftover width, so the amount text stays at
        // the end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp),
            text = buildAnnotatedString {
                // The first line is 14sp: friend's name in brackets followed by detailedTypeText.
                withStyle(style = SpanStyle(fontSize = 14.sp)) {
                    append("您的好友【")
                    append(detailed.invitedPersonName)
                    append("】")
                    append(detailed.detailedTypeText)
                }
                //收益类型
                withStyle(style = SpanStyle(fontSize = 12.sp)) {
                    // Putting the newline inside the 12sp span starts the earnings type on its own
                    // line.
                    append("\n")
                    append(detailed.earningsType)
                }
                //日期
                withStyle(
                    style = SpanStyle(
                        color = AppTheme.defaultColors.highlight,
                        fontSize = 12.sp
                    )
                ) {
                    // The date also starts on a new line and uses the highlight colour at 12sp.
                    append("\n")
                    append(detailed.showCrateDate)
                }
            }
        )
        // The amount is prefixed with a plus sign; a rebateAmount of 12.5 shows as "+12.5".
        Text(
            modifier = Modifier.padding(top = 6.dp),
            text = "+${detailed.rebateAmount}",
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp
        )
    }
}


/*自定义tab*/
@Composable
fun FilterTab(text: String, isSelect: Boolean, onClick: () -> Unit) {
    // One tint drives both the border and the text colour, so selection changes both together.
    val tint = if (isSelect) MaterialTheme.colors.primary else Color(0xFF4D4D4D)
    // The first padding adds 10dp outside the border as the gap to the next tab. Because clickable
    // comes after border, the tap area is the bordered box, and the last padding spaces the text
    // inside that border.
    Text(
        modifier = Modifier
            .padding(end = 10.dp)
            .border(1.dp, tint)
            .clickable(onClick = onClick)
            .padding(horizontal = 7.dp, vertical = 4.dp),
        text = text,
        color = tint
    )
}
