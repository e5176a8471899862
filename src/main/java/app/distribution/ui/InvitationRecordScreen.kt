/*
 * Shows an invitation record screen: a top bar, a one-line summary of the invited count and
 * revenue, a three-column header, and a paged, scrollable list of invitation rows. The view
 * model's records flow is collected as lazy paging items, and each loaded record is passed to
 * InvitationRecordRow. That row turns the record's invitationStatus into status text, a colour and
 * reward text. The two summary values are shown exactly as the caller passes them.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.bean.InvitationRecordBean
import com.solvirio.and_user.module.distribution.view_model.InviteRecordViewModel
import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import app.layout.Grid
import app.hilt2.Container

@Composable
fun InvitationRecordScreen(invitedNum : String, invitedRevenue : String, onBack: () -> Unit){

    Scaffold(topBar = {
        TopAppBar("邀请记录", backgroundColor = AppTheme.defaultColors.backgroundGradient,
            color = Color.Black, onBack = onBack)
    }) {

        // The view model's records flow feeds the paged list below.
        val viewModel = hiltViewModel<InviteRecordViewModel>()

        Column (modifier = Modifier.fillMaxSize().background(AppTheme.defaultColors.backgroundGradient)){
            Container(modifier = Modifier.padding(top = 20.dp), isUserBg = false) {
                // The two counts are appended as given, with no number formatting. With maxLines =
                // 1, a long value gets cut off rather than wrapped.
                Text(
                    buildAnnotatedString {
                        append("已累计邀请")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(invitedNum)
                        }
                        append("人，赚取")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(invitedRevenue)
                        }
                        append('元')
                    },
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 20.sp,
                    maxLines = 1
                )
            }

            val titleArray = arrayOf("好友帐号","状态","是否得到奖励")
            // The three columns match the three titles here and the three weighted cells in each
            // InvitationRecordRow.
            Grid(3, Modifier.background(Color.White), height = 60.dp, horizontalArrangement = Arrangement.Center){
                for( e in titleArray){
                    Text(e, color = AppTheme.defaultColors.titleText)
                }
            }
            // Reading pagingItems[index] below is what asks the pager for more pages as the user
            // scrolls.
            val pagingItems = viewModel.records.collectAsLazyPagingItems()
            ProvideTextStyle(TextStyle(fontSize = 13.sp)) {
                LazyColumn(Modifier.fillMaxWidth().weight(1f).background(Color.White)){
                    // While nothing has loaded, or when there are no records, the list holds one
                    // blank item instead of being empty.
                    if(pagingItems.itemCount == 0){
                        item { Text("") }
                    }

                    // An index whose record has not loaded yet gives null, so that slot shows
                    // nothing until the data arrives.
                    items(pagingItems.itemCount) { index ->
                        val it = pagingItems[index]
                        if (it != null) {
                            InvitationRecordRow(modifier = Modifier, record = it)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun InvitationRecordRow(modifier: Modifier, record: InvitationRecordBean) {
    // Every row has a fixed height of 38dp, and its cells fill that height so their text is
    // centred vertically.
    Row(modifier = modifier.height(38.dp), verticalAlignment = Alignment.CenterVertically) {
        // shared by all three cells so they split the row evenly
        val cellModifier = Modifier.weight(1f).fillMaxHeight()
        Box(cellModifier, contentAlignment = Alignment.Center) {
            Text(record.invitedPersonName)
        }
        // These are assigned once in each branch below, which Kotlin checks before they are read.
        val status: String
        val statusColor: Color
        val reward: String
        // Only status 1 counts as completed. Any other value, such as 0 or 2, falls to the else
        // branch and shows as registered, in gray, with the task not done.
        if (record.invitationStatus == 1) {
            status = "已成为${record.getTypeString()}会员"
            statusColor = MaterialTheme.colors.primary
            reward = "奖励已发放"
        } else {
            statusColor = Color.Gray
            reward = "未完成任务"
            status = "已注册"
        }
        Box(cellModifier, contentAlignment = Alignment.Center) {
            Text(status, color = statusColor)
        }
        Box(cellModifier, contentAlignment = Alignment.Center) {
            // The reward text uses the same colour as the status, so both cells are highlighted or
            // gray together.
            Text(reward, color = statusColor)
        }
    }
}
