package app.distribution.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import c0.a1_2
import c0.f2_2
import c0.o0_2
import c0.v_2
import c0.w0_2
import c0.z1_2

import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel

import i0.c1_2
import i0.m0_2
import i0.q1_2

import l1.u_2

import v.a0_2
import v.i0_2
import v.y_2

import app.hilt2.Preview
import app.imageflow.ShimmerDefaults
import app.imageflow.TopAppBar

import z0.c0_2

public fun WithdrawAccountScreen(navController: NavController, onBack: Function0<Unit>, composer: i0.i_2?,
        changed: Int) {
    // A null composer throws here because of the non-null assertion.
    val composer = composer!!.q(-1540548833)

    // The view model is resolved against the back-stack entry for this route rather than the
    // current destination, so every screen resolving that entry gets the same instance.
    // getBackStackEntry throws IllegalArgumentException when no entry with this route is on the
    // back stack.
    val backStackEntry = navController.getBackStackEntry("\u63d0\u73b0\u8d26\u6237")
    composer.e(267480820)
    val factory = o3.a_2.a(backStackEntry, composer, 8)
    composer.e(564614654)
    val viewModel = q3.b_2.b(WithdrawAccountViewModel::class.java, backStackEntry, null, factory, composer, 4168, 0)
    composer.M()
    composer.M()
    val model = viewModel as WithdrawAccountViewModel
    composer.e(-1540548631)
    // This is drawn only while isLoading is true, and it sits beside the scaffold rather than
    // inside it.
    if (model.isLoading) {
        Preview(composer, 0)
    }
    composer.M()

    a1_2.a(
        null,
        null,
        p0.c_2.b(composer, -819892897, true, { composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0xb) xor 2) == 0 && composer1.u()) {
                composer1.B()
            } else {
                // Bits 0x70 of the outer changed hold onBack's slot, and shifting them left by 9
                // lands them in 0xe000. That is the slot of TopAppBar's fifth argument, which is
                // onBack here. 0x1b6 fills the slots of the first three arguments.
                TopAppBar(
                    "\u63d0\u73b0\u8d26\u6237\u8bbe\u7f6e",
                    ShimmerDefaults.defaultColors.background,
                    c0_2.b.a(),
                    null,
                    onBack,
                    composer1,
                    (0xe000 and (changed shl 9)) or 0x1b6,
                    8,
                )
            }
        }),
        null,
        null,
        null,
        0,
        false,
        null,
        false,
        null,
        0.0f,
        0L,
        0L,
        0L,
        0L,
        0L,
        p0.c_2.b(composer, -819893518, true, { padding: a0_2, composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0x51) xor 0x10) == 0 && composer1.u()) {
                composer1.B()
            } else {
                val baseModifier = u0.f_2.N
                val fillModifier = i0_2.l(baseModifier, 0.0f, 1, null)
                composer1.e(-1113030915)
                val arrangement = v.c_2.a
                val verticalArrangement = arrangement.h()
                val alignment = u0.a_2.a
                val measurePolicy = v.k_2.a(verticalArrangement, alignment.j(), composer1, 0)
                composer1.e(1376089394)
                val density: d2.d_2 = composer1.w(androidx.compose.ui.platform.c0_2.e())
                val layoutDirection: d2.q_2 = composer1.w(androidx.compose.ui.platform.c0_2.j())
                val viewConfiguration = composer1.w(androidx.compose.ui.platform.c0_2.m())
                val node = n1.a_2.K
                val constructor = node.a()
                val materializer = u_2.b(fillModifier)
                if (composer1.x() !is i0.e_2) {
                    i0.h_2.c()
                }
                composer1.t()
                if (composer1.n()) {
                    composer1.I(constructor)
                } else {
                    composer1.G()
                }
                composer1.v()
                val updater = q1_2.a(composer1)
                q1_2.c(updater, measurePolicy, node.d())
                q1_2.c(updater, density, node.b())
                q1_2.c(updater, layoutDirection, node.c())
                q1_2.c(updater, viewConfiguration, node.f())
                composer1.h()
                materializer.invoke(c1_2.a(c1_2.b(composer1)), composer1, 0)
                composer1.e(2058660585)
                composer1.e(276693625)

                // scrollable area that takes the remaining height above the save button
                val scrollModifier = v.l_2.a_2.a(v.m_2.a,
                    s.u_2.i(baseModifier, s.u_2.f(0, composer1, 0, 1), false, null, false, 14, null),
                    1.0f, false, 2, null)
                composer1.e(-1113030915)
                val innerMeasurePolicy = v.k_2.a(arrangement.h(), alignment.j(), composer1, 0)
                composer1.e(1376089394)
                val innerDensity: d2.d_2 = composer1.w(androidx.compose.ui.platform.c0_2.e())
                val innerLayoutDirection: d2.q_2 = composer1.w(androidx.compose.ui.platform.c0_2.j())
                val innerViewConfiguration = composer1.w(androidx.compose.ui.platform.c0_2.m())
                val innerConstructor = node.a()
                val innerMaterializer = u_2.b(scrollModifier)
                if (composer1.x() !is i0.e_2) {
                    i0.h_2.c()
                }
                composer1.t()
                if (composer1.n()) {
                    composer1.I(innerConstructor)
                } else {
                    composer1.G()
                }
                composer1.v()
                val innerUpdater = q1_2.a(composer1)
                q1_2.c(innerUpdater, innerMeasurePolicy, node.d())
                q1_2.c(innerUpdater, innerDensity, node.b())
                q1_2.c(innerUpdater, innerLayoutDirection, node.c())
                q1_2.c(innerUpdater, innerViewConfiguration, node.f())
                composer1.h()
                innerMaterializer.invoke(c1_2.a(c1_2.b(composer1)), composer1, 0)
                composer1.e(2058660585)
                composer1.e(276693625)
                // Both fields are bound to the view model's own state objects, so every keystroke
                // is written into the model through assignValue. No separate copy of the values
                // exists on this screen.
                editableField("\u652f\u4ed8\u5b9d\u540d\u79f0", model.alipayRealName, composer1, 6)
                v_2.a(null, 0L, 0.0f, 0.0f, composer1, 0, 15)
                editableField("\u652f\u4ed8\u5b9d\u8d26\u53f7", model.alipayAccount, composer1, 6)
                composer1.M()
                composer1.M()
                composer1.N()
                composer1.M()
                composer1.M()

                val theme = o0_2.a
                // The click hands onBack to model.save instead of calling it, so whether and when
                // the screen closes is left to save. This text is emitted after the scrolling
                // column, so it stays below that area and does not scroll with it.
                f2_2.c(
                    "\u4fdd\u5b58",
                    y_2.k(i0_2.n(s.g_2.e(s.b_2.d(baseModifier, theme.a(composer1, 8).j(), null, 2, null), false, null,
                        null, { model.save(onBack) }, 7, null), 0.0f, 1, null), 0.0f, d2.g_2.f(14), 1, null),
                    theme.a(composer1, 8).g(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    c2.d_2.g(c2.d_2.b.a()),
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer1,
                    6,
                    0,
                    65016,
                )
                composer1.M()
                composer1.M()
                composer1.N()
                composer1.M()
                composer1.M()
            }
        }),
        composer,
        384,
        12582912,
        131067,
    )
    // When a restart scope exists, it re-runs this screen with the same navController and onBack
    // and with bit 0 of changed set.
    val scope = composer.z()
    if (scope != null) {
        scope.a { composer1: i0.i_2, _: Int ->
            WithdrawAccountScreen(navController, onBack, composer1, changed or 1)
        }
    }
}

public fun WithdrawAccountEntryScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    onBack: Function0<Unit>,
    composer: i0.i_2?,
    changed: Int,
) {
    val composer = composer!!.q(-47756933)
    composer.e(267480820)
    val factory = o3.a_2.a(backStackEntry, composer, 8)
    composer.e(564614654)
    // The view model is scoped to the entry passed in, so it is shared with anything else that
    // resolves the same entry.
    val viewModel = q3.b_2.b(WithdrawAccountViewModel::class.java, backStackEntry, null, factory, composer, 4168, 0)
    composer.M()
    composer.M()
    val model = viewModel as WithdrawAccountViewModel

    a1_2.a(
        null,
        null,
        p0.c_2.b(composer, -819896038, true, { composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0xb) xor 2) == 0 && composer1.u()) {
                composer1.B()
            } else {
                // onBack is this function's third parameter, so its slot is bits 0x380, and a
                // shift of 6 moves it into 0xe000 for TopAppBar's fifth argument. 0xdb6 is 0x1b6
                // plus the slot of the fourth argument, which is the action lambda.
                TopAppBar(
                    "\u63d0\u73b0\u8d26\u6237\u8bbe\u7f6e",
                    ShimmerDefaults.defaultColors.background,
                    c0_2.b.a(),
                    p0.c_2.b(composer1, -819892586, true, { appBarScope: v.f_2, composer2: i0.i_2, changed2: Int ->
                        if (((changed2 and 0x51) xor 0x10) == 0 && composer2.u()) {
                            composer2.B()
                        } else {
                            f2_2.c(
                                "\u7f16\u8f91",
                                y_2.k(s.g_2.e(u0.f_2.N, false, null, null, {
                                    // The values shown on this screen come from withdrawInfo, not
                                    // from the editable state objects used on the route opened
                                    // here.
                                    navController.navigate("\u7f16\u8f91\u8d26\u6237")
                                }, 7, null), 0.0f, d2.g_2.f(10), 1, null),
                                0L,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                null,
                                null,
                                composer2,
                                6,
                                0,
                                65532,
                            )
                        }
                    }),
                    onBack,
                    composer1,
                    (0xe000 and (changed shl 6)) or 0xdb6,
                    0,
                )
            }
        }),
        null,
        null,
        null,
        0,
        false,
        null,
        false,
        null,
        0.0f,
        0L,
        0L,
        0L,
        0L,
        0L,
        p0.c_2.b(composer, -819892640, true, { padding: a0_2, composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0x51) xor 0x10) == 0 && composer1.u()) {
                composer1.B()
            } else {
                val fillModifier = i0_2.l(u0.f_2.N, 0.0f, 1, null)
                composer1.e(-1113030915)
                val measurePolicy = v.k_2.a(v.c_2.a.h(), u0.a_2.a.j(), composer1, 0)
                composer1.e(1376089394)
                val density: d2.d_2 = composer1.w(androidx.compose.ui.platform.c0_2.e())
                val layoutDirection: d2.q_2 = composer1.w(androidx.compose.ui.platform.c0_2.j())
                val viewConfiguration = composer1.w(androidx.compose.ui.platform.c0_2.m())
                val node = n1.a_2.K
                val constructor = node.a()
                val materializer = u_2.b(fillModifier)
                if (composer1.x() !is i0.e_2) {
                    i0.h_2.c()
                }
                composer1.t()
                if (composer1.n()) {
                    composer1.I(constructor)
                } else {
                    composer1.G()
                }
                composer1.v()
                val updater = q1_2.a(composer1)
                q1_2.c(updater, measurePolicy, node.d())
                q1_2.c(updater, density, node.b())
                q1_2.c(updater, layoutDirection, node.c())
                q1_2.c(updater, viewConfiguration, node.f())
                composer1.h()
                materializer.invoke(c1_2.a(c1_2.b(composer1)), composer1, 0)
                composer1.e(2058660585)
                composer1.e(276693625)
                // This screen only displays withdrawInfo. Editing happens on the destination
                // opened by the action in the top bar.
                val info: ApplyWithdrawResBean = model.withdrawInfo
                infoRow(
                    "\u652f\u4ed8\u5b9d\u540d\u79f0",
                    info.alipayRealName,
                    composer1,
                    6,
                )
                v_2.a(null, 0L, 0.0f, 0.0f, composer1, 0, 15)
                infoRow(
                    "\u652f\u4ed8\u5b9d\u8d26\u53f7",
                    info.alipayAccount,
                    composer1,
                    6,
                )
                composer1.M()
                composer1.M()
                composer1.N()
                composer1.M()
                composer1.M()
            }
        }),
        composer,
        384,
        12582912,
        131067,
    )
    val scope = composer.z()
    if (scope != null) {
        scope.a { composer1: i0.i_2, _: Int ->
            WithdrawAccountEntryScreen(navController, backStackEntry, onBack, composer1, changed or 1)
        }
    }
}

public fun StateTextField(key: String, valueState: m0_2<String>, composer: i0.i_2?, changed: Int) {
    val composer = composer!!.q(829619725)
    var dirty = changed
    // Bits 0xe hold key's slot and bits 0x70 hold valueState's slot. Each slot is filled here only
    // when the caller left it at zero, using 4 or 2 for key and 32 or 16 for valueState, depending
    // on composer.P.
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.P(key)) 4 else 2) or changed
    }

    if ((changed and 0x70) == 0) {
        dirty = dirty or if (composer.P(valueState)) 32 else 16
    }

    // The body is skipped only when key's slot reads 2, valueState's slot reads 16 and bit 0 is
    // clear, that is when (dirty and 0x5b) equals 0x12. For example, changed 0 with neither
    // argument differing gives dirty 0x12 and may skip, while a differing key gives 0x14, which
    // masks to 0x10, so the body runs.
    if (((dirty and 0x5b) xor 0x12) == 0 && composer.u()) {
        composer.B()
    } else {
        // The value is read from valueState on every pass, so the field shows whatever
        // onValueChange last wrote.
        val value = readValue(valueState)
        // remembered callback, recreated only when the state object changes
        composer.e(-3686930)
        val stateChanged = composer.P(valueState)
        var cached = composer.f()
        if (stateChanged || cached === i0.i_2.a.a()) {
            cached = { newValue: String -> assignValue(valueState, newValue) }
            composer.H(cached)
        }
        composer.M()
        @Suppress("UNCHECKED_CAST")
        val onValueChange = cached as Function1<String, Unit>
        val fieldModifier = y_2.m(u0.f_2.N, 0.0f, d2.g_2.f(10), 0.0f, 0.0f, 13, null)
        val label = p0.c_2.b(composer, -819890839, true, { composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0xb) xor 2) == 0 && composer1.u()) {
                composer1.B()
            } else {
                // key is passed through unchanged, so its slot bits from dirty are forwarded as
                // the text's first-argument slot.
                f2_2.c(key, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer1,
                    dirty and 0xe, 0, 65534)
            }
        })
        val placeholder = p0.c_2.b(composer, -819891538, true, { composer1: i0.i_2, changed1: Int ->
            if (((changed1 and 0xb) xor 2) == 0 && composer1.u()) {
                composer1.B()
            } else {
                // The placeholder text is built by prefixing a fixed string to key. It is a new
                // string, so 0 is passed instead of forwarding key's bits.
                f2_2.c("\u8bf7\u8f93\u5165" + key, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, null, composer1, 0, 0, 65534)
            }
        })
        val fieldDefaults = z1_2.a
        val cursorColor = composer.w(c0.q_2.a()).x()
        val colorCompanion = c0_2.b
        w0_2.b(
            value,
            onValueChange,
            fieldModifier,
            false,
            false,
            null,
            label,
            placeholder,
            null,
            null,
            false,
            null,
            null,
            null,
            true,
            0,
            null,
            null,
            fieldDefaults.c(0L, 0L, colorCompanion.h(), 0L, 0L, colorCompanion.g(), colorCompanion.g(), 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, cursorColor, 0L, 0L, 0L, 0L, 0L, composer, 1769856, 0, 64, 2064283),
            composer,
            14156160,
            24576,
            245560,
        )
    }
    val scope = composer.z()
    if (scope != null) {
        // The re-run passes changed or 1, and bit 0 lies inside the 0x5b mask, so a re-run never
        // takes the skip branch. It goes through editableField, which calls straight back into
        // this function with the same arguments.
        scope.a { composer1: i0.i_2, _: Int ->
            editableField(key, valueState, composer1, changed or 1)
        }
    }
}

/**
 * This is a plain accessor for the state's value. Writes go through assignValue, then writeValue.
 */
public fun readValue(valueState: m0_2<String>): String {
    return valueState.value
}

public fun writeValue(valueState: m0_2<String>, it: String) {
    valueState.value = it
}

public fun LabelValueRow(label: String, value: String, composer: i0.i_2?, changed: Int) {
    val composer = composer!!.q(1566011485)
    var dirty = changed
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.P(label)) 4 else 2) or changed
    }

    if ((changed and 0x70) == 0) {
        dirty = dirty or if (composer.P(value)) 32 else 16
    }

    // This uses the same skip rule as StateTextField, with label in bits 0xe and value in bits
    // 0x70.
    if (((dirty and 0x5b) xor 0x12) == 0 && composer.u()) {
        composer.B()
    } else {
        val baseModifier = u0.f_2.N
        val rowModifier = i0_2.o(i0_2.n(baseModifier, 0.0f, 1, null), d2.g_2.f(60))
        composer.e(-1990474327)
        val alignment = u0.a_2.a
        val measurePolicy = v.e_2.i(alignment.n(), false, composer, 0)
        composer.e(1376089394)
        val density: d2.d_2 = composer.w(androidx.compose.ui.platform.c0_2.e())
        val layoutDirection: d2.q_2 = composer.w(androidx.compose.ui.platform.c0_2.j())
        val viewConfiguration = composer.w(androidx.compose.ui.platform.c0_2.m())
        val node = n1.a_2.K
        val constructor = node.a()
        val materializer = u_2.b(rowModifier)
        if (composer.x() !is i0.e_2) {
            i0.h_2.c()
        }
        composer.t()
        if (composer.n()) {
            composer.I(constructor)
        } else {
            composer.G()
        }
        composer.v()
        val updater = q1_2.a(composer)
        q1_2.c(updater, measurePolicy, node.d())
        q1_2.c(updater, density, node.b())
        q1_2.c(updater, layoutDirection, node.c())
        q1_2.c(updater, viewConfiguration, node.f())
        composer.h()
        materializer.invoke(c1_2.a(c1_2.b(composer)), composer, 0)
        composer.e(2058660585)
        composer.e(-1253629305)
        val boxScope = v.g_2.a
        val labelModifier = boxScope.d(baseModifier, alignment.g())
        // label is passed through unchanged, so its slot bits are forwarded.
        f2_2.c(
            label,
            y_2.m(labelModifier, ShimmerDefaults.defaultSpacing.horizontal, 0.0f, 0.0f, 0.0f, 14, null),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            dirty and 0xe,
            0,
            65532,
        )
        // An empty value is replaced by a fixed string, so the row is never blank. Because the
        // shown text can differ from value, value's slot bits are not forwarded and 0 is passed.
        f2_2.c(
            if (value.length == 0) "\u65e0" else value,
            y_2.m(boxScope.d(baseModifier, alignment.e()), 0.0f, 0.0f, ShimmerDefaults.defaultSpacing.horizontal,
                0.0f, 11, null),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            0,
            0,
            65532,
        )
        composer.M()
        composer.M()
        composer.N()
        composer.M()
        composer.M()
    }
    val scope = composer.z()
    if (scope != null) {
        // This re-runs with bit 0 set, so the skip test above fails. infoRow calls straight back
        // into this function.
        scope.a { composer1: i0.i_2, _: Int ->
            infoRow(label, value, composer1, changed or 1)
        }
    }
}

/**
 * This is a thin wrapper that passes the same arguments and the same changed bits, so slot
 * positions stay valid.
 */
public fun editableField(key: String, valueState: m0_2<String>, composer: i0.i_2?, changed: Int) {
    StateTextField(key, valueState, composer, changed)
}

public fun assignValue(valueState: m0_2<String>, it: String) {
    writeValue(valueState, it)
}

/**
 * This is a thin wrapper around LabelValueRow that passes changed through untouched.
 */
public fun infoRow(label: String, value: String, composer: i0.i_2?, changed: Int) {
    LabelValueRow(label, value, composer, changed)
}
