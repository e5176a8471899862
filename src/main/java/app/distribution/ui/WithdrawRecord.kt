/*
 * Shows a paged list of withdrawal records below a summary line, with a date picker that sends the
 * chosen date to the view model. WithdrawRecordScreen builds the scaffold, gets the view model,
 * and wraps the content in a modal date sheet. The sheet and the content share one
 * DateWheelLayoutState, so the calendar icon's show() call opens that same sheet.
 * WithdrawRecordContent reads vm.summary and vm.records and draws each record with
 * MemberWithdrawItem. A footer shows an error card when loading the next page fails.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.datewheel.DateWheelLayoutState
import app.datewheel.ModalDateSheet
import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.MemberWithdrawBean
import com.solvirio.and_user.module.distribution.view_model.WithdrawRecordViewModel
import java.time.LocalDate

@Composable
fun WithdrawRecordScreen(
    backStackEntry: NavBackStackEntry,
    onBack: ()->Unit
) = Scaffold(
    topBar = {
        TopAppBar(
            title = "提现记录",
            backgroundColor = AppTheme.colors.primary,
            color = Color.Black,
            onBack = onBack
        )
    }
) {
    val vm: WithdrawRecordViewModel = hiltViewModel(backStackEntry)
    // remember keeps one picker state across recompositions, so the chosen date survives redraws.
    // The selectable range runs from 2021-01-01 to today, and a picked date is passed to
    // vm::setSelectedDate.
    val dwls = remember {
        DateWheelLayoutState(
            LocalDate.of(2021, 1, 1),
            LocalDate.now(),
            false,
            vm::setSelectedDate
        )
    }
    // The sheet gets the same state object that is passed to the content, so opening and picking
    // act on one shared picker.
    ModalDateSheet(dwls) {
        WithdrawRecordContent(vm, dwls = dwls)
    }
}

@Composable
private fun WithdrawRecordContent(vm: WithdrawRecordViewModel, dwls: DateWheelLayoutState) {

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {

        Divider(thickness = 4.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = AppTheme.dimens.horizontalPadding, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the summary all the width the icon does not use, which keeps the
            // icon pinned to the right edge.
            Text(
                text = vm.summary,
                modifier = Modifier.weight(1f)
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_rili),
                contentDescription = "日期",
                modifier = Modifier
                    .size(32.dp)
                    .clickable { dwls.show() }
            )
        }

        Divider()


        // Reading an item by index from pagingItems also tells Paging which position is in view,
        // and Paging uses that to load the next pages.
        val pagingItems = vm.records.collectAsLazyPagingItems()

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White),
            contentPadding = PaddingValues(horizontal = AppTheme.dimens.horizontalPadding)
        ) {

            if (pagingItems.itemCount == 0) {
                item {
                }
            }

            items(pagingItems.itemCount) { index ->
                val withdraw = pagingItems[index]

                // get returns null for a placeholder whose data has not loaded yet, so nothing is
                // drawn for that slot until it arrives.
                withdraw ?: return@items

                MemberWithdrawItem(modifier = Modifier.fillMaxWidth(), withdraw = withdraw)
            }

            // Footer showing an error when loading the next page failed
            item {
                // LoadState is sealed, so these three branches cover every case; the footer is
                // empty unless the append load is an Error.
                when (val append = pagingItems.loadState.append) {
                    is LoadState.NotLoading -> {}
                    is LoadState.Loading -> {}
                    is LoadState.Error -> Card(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                    ) {
                        LoadErrorMessage(append)
                    }
                }
            }

        }
    }
}

@Composable
private fun LoadErrorMessage(state: LoadState.Error) {
    val e = state.error

    // When the exception has no message, a fixed fallback text is shown instead.
    Text(text = e.message ?: "加载数据失败")
}

/**
 * Passes both arguments unchanged to MemberWithdrawItemEntry.
 */
@Composable
fun MemberWithdrawItem(
    modifier: Modifier,
    withdraw: MemberWithdrawBean
) = MemberWithdrawItemEntry(modifier, withdraw)


@Composable
fun MemberWithdrawItemEntry(
    modifier: Modifier,
    withdraw: MemberWithdrawBean
) {

    // The fixed 50.dp height fits two lines on each side. Both texts sit in this one Box, aligned
    // to its start and end edges, so a long line on one side can overlap the other side.
    Box(modifier = modifier.height(50.dp)) {

        // Only the order number and status can be selected and copied. The date and amount text on
        // the right is outside this container.
        SelectionContainer {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontSize = 15.sp)) {
                        append("提现-单号 ")
                        append(withdraw.withdrawNo.toString())
                    }
                    append('\n')
                    withStyle(SpanStyle(fontSize = 12.sp)) {
                        append(withdraw.statusText)
                    }
                },
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }

        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = AppTheme.colors.secondaryText, fontSize = 13.sp)) {
                    append(withdraw.showCrateDate)
                }
                append('\n')
                withStyle(SpanStyle(fontSize = 14.sp)) {
                    // A minus sign is put in front of money's own text, so a money value of 50 is
                    // shown as -50.
                    append('-')
                    append(withdraw.money.toString())
                }
            },
            modifier = Modifier.align(Alignment.CenterEnd),
            textAlign = TextAlign.End
        )
    }

}
