/*
 * Builds the invite-a-friend screen. It is a scrolling page that shows the view model's invite
 * bitmap and a button that asks for storage read and write permissions. When those are granted,
 * the button opens a dialog that lays out a shareable card from the user's avatar, nickname and a
 * QR image. The dialog's visibility is a Boolean state created in InviteScreen and passed into
 * ShareImageDialog, so the screen opens the dialog and the dialog closes itself. Tapping save
 * inside the dialog passes the dialog's view and two measured pixel heights to the view model's
 * shareAndSave.
 */
package app.distribution.ui

import android.view.View

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.solvirio.and_user.module.distribution.view_model.InviteUserViewModel
import com.bumptech.glide.request.RequestOptions

import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import app.imageflow.rememberImagePainter

@Composable
fun InviteScreen(onBack: () -> Unit) {
    // The view model comes from Hilt and supplies everything the screen shows or calls: the invite
    // bitmap, nickname, avatar URL, invite code and the save-and-share action.
    val inviteUserViewModel: InviteUserViewModel = hiltViewModel()
    // One color value serves as both the page background and the button's text color.
    val color = Color(0xFFDF2F2E)
    Scaffold(topBar = {
        TopAppBar(
            "邀请好友",
            AppTheme.colors.primary,
            Color.Black,
            onBack = onBack
        )
    }) {
        // Vertical scrolling lets the full-width image grow taller than the screen without pushing
        // the button out of reach.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color)
                .verticalScroll(rememberScrollState())
        ) {
            // FillWidth scales the bitmap to the screen width, so its height follows its aspect
            // ratio. With no content description, accessibility services skip it.
            Image(
                bitmap = inviteUserViewModel.qrCodePainter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            //图片分享合成弹框
            val showDialog = remember { mutableStateOf(false) }

            // Both storage permissions are requested in one call, and the callback receives a map
            // from permission name to grant result. The dialog opens only if every entry is true,
            // so a single denial leaves it closed, and pressing the button again runs the request
            // again. An empty map also passes the all check.
            val resultLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                //权限全部通过后显示分享弹框
                if (it.values.all { granted -> granted }) {
                    // This is the only place that opens the dialog; ShareImageDialog is what sets
                    // the same state back to false.
                    showDialog.value = true
                }
            }

            //保存到本地并分享给好友
            Button(modifier = Modifier
                .padding(vertical = 20.dp)
                .width(200.dp)
                .align(Alignment.CenterHorizontally),
                shape = CircleShape,
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = Color(0xFFFBE8C7),
                        contentColor = color
                    ),
                onClick = {
                    resultLauncher.launch(
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }, content = {
                    Text(
                        modifier = Modifier
                            .wrapContentHeight(Alignment.CenterVertically),
                        text = "保存图片炫耀我的邀请码及带图片分享好友",
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    )
                }
            )

            //show image dialog
            ShareImageDialog(
                show = showDialog,
                name = inviteUserViewModel.nickname,
                imgUrl = inviteUserViewModel.avatarUrl,
                qrUrl = inviteUserViewModel.inviteCode.value,
                onSave = inviteUserViewModel::shareAndSave
            )
        }
    }
}


/**
 * 图片分享展示弹框
 */
@Composable
private fun ShareImageDialog(
    show: MutableState<Boolean>,
    name: String,
    imgUrl: String,
    qrUrl: String,
    onSave: (View, h1: Int, h2: Int) -> Unit
) {
    // The dialog is composed only while the shared flag is true. Setting it false removes the
    // Dialog from composition, which closes its window.
    if (show.value) {
        // Back presses and taps outside the dialog clear the shared flag, the same as the close
        // icon does.
        Dialog(onDismissRequest = { show.value = false }) {
            Column {
                //记录控件的大小
                val height = remember { IntArray(2) }

                // height[0] receives the close icon's pixel height. onSizeChanged comes before the
                // padding modifier, so the measurement includes the icon's 10dp bottom padding.
                // The array is a plain remembered IntArray, so writing to it does not trigger
                // recomposition and keeps its values across recompositions.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .onSizeChanged {
                            height[0] = it.height
                        }
                        .clickable {
                            //取消分享图片
                            show.value = false
                        }
                        .padding(bottom = 10.dp)
                        .align(Alignment.End)
                        .border(1.dp, Color.White, CircleShape),
                    tint = Color.White
                )

                // This white rounded card holds the avatar, name, text and QR image. Clip is
                // applied before background so the white fill follows the 8dp rounded corners.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //圆角图片
                    Image(
                        painter = rememberImagePainter(imgUrl, 50.dp) {
                            // The builder block applies Glide's circle-crop transform, so the
                            // avatar is drawn round inside its 50dp box.
                            apply(RequestOptions.circleCropTransform())
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .size(50.dp),
                        contentScale = ContentScale.FillWidth
                    )

                    // The nickname takes the first line in the default style, followed by a
                    // smaller invitation line in the secondary color.
                    Text(
                        text = buildAnnotatedString {
                            append(name + "\n")
                            withStyle(SpanStyle(color = AppTheme.colors.secondary, fontSize = 11.sp)) {
                                append("好友邀请你一起加入会员")
                            }
                        },
                        textAlign = TextAlign.Center
                    )

                    //文案分割线
                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .width(200.dp)
                            .height(1.dp)
                            .background(AppTheme.colors.secondary)
                    )

                    // There are two styled spans: the first block at 14sp ends in two newlines,
                    // leaving a blank line before the 11sp secondary-colored prompt. The prompt's
                    // own trailing newline adds an empty line beneath it.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(fontSize = 14.sp)) {
                                append("#会员折扣#自用省钱 分享赚钱\n开启副业\n\n")
                            }
                            withStyle(SpanStyle(color = AppTheme.colors.secondary, fontSize = 11.sp)) {
                                append("扫码进入小程序\n")
                            }
                        },
                        modifier = Modifier.padding(horizontal = 10.dp),
                        textAlign = TextAlign.Center
                    )

                    //展示二维码界面
                    Image(
                        painter = rememberImagePainter(qrUrl, 200.dp),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .size(150.dp)
                    )
                }

                // Read inside the Dialog content, LocalView gives the view hosting the dialog's
                // composition, and that view is what onSave receives.
                val view = LocalView.current
                Text(
                    text = "保存图片分享给好友",
                    modifier = Modifier
                        .onSizeChanged {
                            // height[1] receives the save text's pixel height, including its 16dp
                            // top padding and the inner 4dp vertical padding, because
                            // onSizeChanged wraps both. Both array slots are read only at click
                            // time, so onSave gets the latest measured icon height and text
                            // height, in that order, along with the view.
                            height[1] = it.height
                        }
                        .padding(top = 16.dp)
                        .clickable {
                            //分享图片到朋友
                            onSave(view, height[0], height[1])
                        }
                        .border(1.dp, Color.White, CircleShape)
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .align(Alignment.CenterHorizontally),
                    color = Color.White
                )
            }
        }
    }
}
