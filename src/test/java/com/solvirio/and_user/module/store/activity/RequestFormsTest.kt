/*
 * Submits the team custom-making form and the partner form with one required field left empty, and
 * checks the refusal toast. It then fills that field and checks that the form finishes and the
 * stub answers 成功. Neither test logs in.
 */
package com.solvirio.and_user.module.store.activity

import app.distribution.startHttp
import app.store.latestToast
import app.store.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import shopstub.ShopTestRunner

/** The team custom-making and partner request forms: sent to the shop once filled, refused with a field empty. */
@RunWith(ShopTestRunner::class)
class RequestFormsTest {

    @Test
    fun teamCustomRequestNeedsItsBudget() {
        startHttp()
        val form = Robolectric.buildActivity(GroupCustomActivity::class.java).setup().get()
        form.nameField.setText("王经理")
        form.phoneField.setText("13800000031")
        form.addressField.setText("广州市天河区")
        form.contactField.setText("工装")
        form.findViewById<android.view.View>(com.solvirio.and_user.R.id.btn_complete)!!.performClick()
        // The budget field is the only one left blank, so this toast pins down which check refused
        // the form.
        waitUntil("refusal") { latestToast() == "请输入预算价格" }
        // A refused form stays open for the field to be filled.
        assertFalse(form.isFinishing)

        form.detailField.setText("20000")
        form.findViewById<android.view.View>(com.solvirio.and_user.R.id.btn_complete)!!.performClick()
        // Finishing and the success toast are awaited separately, since both are checked.
        waitUntil("sent") { form.isFinishing }
        waitUntil("answer") { latestToast() == "成功" }
    }

    @Test
    fun partnerRequestNeedsItsRole() {
        startHttp()
        val form = Robolectric.buildActivity(JoinCoorActivity::class.java).setup().get()
        form.nameField.setText("赵老板")
        form.phoneField.setText("13800000032")
        form.addressField.setText("深圳市")
        form.findViewById<android.view.View>(com.solvirio.and_user.R.id.btn_complete)!!.performClick()
        // Here the role is the one field left blank.
        waitUntil("refusal") { latestToast() == "请输入合作意向角色" }

        form.remarkField.setText("门店")
        form.findViewById<android.view.View>(com.solvirio.and_user.R.id.btn_complete)!!.performClick()
        waitUntil("sent") { form.isFinishing }
        waitUntil("answer") { latestToast() == "成功" }
    }
}
