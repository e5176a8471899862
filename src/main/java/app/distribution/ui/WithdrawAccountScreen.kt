/*
 * Builds two Compose screens for an Alipay withdrawal account, both backed by a
 * WithdrawAccountViewModel that is scoped to a navigation back-stack entry. The edit screen binds
 * two single-line text fields to MutableState<String> objects held by the view model. Keystrokes
 * go from TextField through assignValue and writeValue into those states, and readValue picks the
 * new text up on recomposition. The save button hands onBack to model.save. The read-only screen
 * shows withdrawInfo as fixed-height label/value rows, and its top-bar action navigates to a fixed
 * route.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel

import app.hilt2.Preview
import app.imageflow.ShimmerDefaults
import app.imageflow.TopAppBar

@Composable
public fun WithdrawAccountScreen(navController: NavController, onBack: Function0<Unit>) {
    // getBackStackEntry throws IllegalArgumentException when no entry with this route is on the
    // back stack, so this screen must only be composed after that route has been navigated to.
    // Every screen that asks with the same entry gets the same view model instance.
    val backStackEntry = navController.getBackStackEntry("\u63d0\u73b0\u8d26\u6237")
    val viewModel = hiltViewModel<WithdrawAccountViewModel>(backStackEntry)
    val model = viewModel as WithdrawAccountViewModel
    // This is drawn only while loading is true, and it sits beside the scaffold rather than
    // inside it.
    if (model.loading) {
        Preview()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                "\u63d0\u73b0\u8d26\u6237\u8bbe\u7f6e",
                ShimmerDefaults.defaultColors.background,
                Color.Black,
                null,
                onBack,
            )
        },
        content = { padding ->
            val baseModifier = Modifier
            val fillModifier = baseModifier.fillMaxSize()
            Column(fillModifier) {
                // scrollable area that takes the remaining height above the save button
                val scrollModifier = baseModifier.verticalScroll(rememberScrollState(0)).weight(1.0f)
                Column(scrollModifier) {
                    // Each field is handed the view model's own state object, so typing changes
                    // model state directly and save sees the latest text with no extra copying
                    // step.
                    editableField("\u652f\u4ed8\u5b9d\u540d\u79f0", model.alipayRealName)
                    Divider()
                    editableField("\u652f\u4ed8\u5b9d\u8d26\u53f7", model.alipayAccount)
                }

                val theme = MaterialTheme
                // The whole full-width bar is the click target, with 14dp of vertical padding.
                // Whether and when the screen closes is left to save, which receives onBack.
                Text(
                    "\u4fdd\u5b58",
                    baseModifier.background(theme.colors.secondary).clickable { model.save(onBack) }
                        .fillMaxWidth().padding(vertical = 14.dp),
                    theme.colors.onSurface,
                    textAlign = TextAlign.Center,
                )
            }
        },
    )
}

@Composable
public fun WithdrawAccountEntryScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    onBack: Function0<Unit>,
) {
    // The caller supplies the entry here, unlike WithdrawAccountScreen, which looks its entry up
    // by route.
    val viewModel = hiltViewModel<WithdrawAccountViewModel>(backStackEntry)
    val model = viewModel as WithdrawAccountViewModel

    Scaffold(
        topBar = {
            TopAppBar(
                "\u63d0\u73b0\u8d26\u6237\u8bbe\u7f6e",
                ShimmerDefaults.defaultColors.background,
                Color.Black,
                {
                    Text(
                        "\u7f16\u8f91",
                        Modifier.clickable {
                            // Navigating to a route string that has no destination in the graph
                            // throws, so this string must match a registered route.
                            navController.navigate("\u7f16\u8f91\u8d26\u6237")
                        }.padding(vertical = 10.dp),
                    )
                },
                onBack,
            )
        },
        content = { padding ->
            Column(Modifier.fillMaxSize()) {
                val info: ApplyWithdrawResBean = model.withdrawInfo
                // Each field of the bean goes through LabelValueRow, so an empty account name or
                // number still shows a fallback text.
                infoRow(
                    "\u652f\u4ed8\u5b9d\u540d\u79f0",
                    info.alipayRealName,
                )
                Divider()
                infoRow(
                    "\u652f\u4ed8\u5b9d\u8d26\u53f7",
                    info.alipayAccount,
                )
            }
        },
    )
}

@Composable
public fun StateTextField(key: String, valueState: MutableState<String>) {
    // Reading the state's value during composition subscribes this composable to it, so every
    // write made through onValueChange recomposes the field with the new text.
    val value = readValue(valueState)
    // remembered callback, recreated only when the state object changes
    val onValueChange = remember(valueState) { { newValue: String -> assignValue(valueState, newValue) } }
    val fieldModifier = Modifier.padding(top = 10.dp)
    val label: @Composable () -> Unit = {
        Text(key)
    }
    val placeholder: @Composable () -> Unit = {
        // The placeholder text is built by prefixing a fixed string to key.
        Text("\u8bf7\u8f93\u5165" + key)
    }
    val fieldDefaults = TextFieldDefaults
    val cursorColor = MaterialTheme.colors.primary
    val colorCompanion = Color
    // Both indicator colors are transparent, so the field has no underline on a white background.
    // The theme's primary color is used only for the focused label.
    TextField(
        value,
        onValueChange,
        fieldModifier,
        label = label,
        placeholder = placeholder,
        singleLine = true,
        colors = fieldDefaults.textFieldColors(
            backgroundColor = colorCompanion.White,
            focusedIndicatorColor = colorCompanion.Transparent,
            unfocusedIndicatorColor = colorCompanion.Transparent,
            focusedLabelColor = cursorColor,
        ),
    )
}

/**
 * This is a plain getter, but it is called inside composition, so the read registers a snapshot
 * dependency.
 */
public fun readValue(valueState: MutableState<String>): String {
    return valueState.value
}

/**
 * This is the only place a field's text is stored. Assigning to a snapshot state notifies its
 * readers, which triggers recomposition.
 */
public fun writeValue(valueState: MutableState<String>, it: String) {
    valueState.value = it
}

@Composable
public fun LabelValueRow(label: String, value: String) {
    val baseModifier = Modifier
    val rowModifier = baseModifier.fillMaxWidth().height(60.dp)
    val alignment = Alignment
    // The label is pinned to the start and the value to the end of one Box, inside a fixed
    // 60dp-high row. The check is on length only, so a value of only spaces is not replaced and
    // shows as blank.
    Box(rowModifier) {
        val labelModifier = baseModifier.align(alignment.CenterStart)
        Text(
            label,
            labelModifier.padding(start = ShimmerDefaults.defaultSpacing.horizontal),
        )
        // An empty value is replaced by a fixed string, so the row is never blank.
        Text(
            if (value.length == 0) "\u65e0" else value,
            baseModifier.align(alignment.CenterEnd).padding(end = ShimmerDefaults.defaultSpacing.horizontal),
        )
    }
}

/**
 * This is a thin wrapper that passes the same arguments.
 */
@Composable
public fun editableField(key: String, valueState: MutableState<String>) {
    StateTextField(key, valueState)
}

public fun assignValue(valueState: MutableState<String>, it: String) {
    // Ends the write path from StateTextField's onValueChange, delegating straight to writeValue.
    writeValue(valueState, it)
}

/**
 * This is a thin wrapper around LabelValueRow.
 */
@Composable
public fun infoRow(label: String, value: String) {
    LabelValueRow(label, value)
}
