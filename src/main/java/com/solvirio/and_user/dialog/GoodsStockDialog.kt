package com.solvirio.and_user.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.GoodsDetailsBean
import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.ui.UserAppTheme
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.function.Consumer

/**
 * @description 选择颜色尺码界面
 **/
class GoodsStockDialog : BottomSheetDialogFragment() {

    lateinit var appointTime: AppointTimeBean
    lateinit var goodsDetailsBean: GoodsDetailsBean
    var onAddCart: Consumer<AppointTimeBean>? = null
    var onAppoint: Consumer<AppointTimeBean>? = null

    companion object {
        fun newInstance(data: GoodsDetailsBean): GoodsStockDialog {
            val args = Bundle()
            args.putParcelable("data", data)
            val fragment = GoodsStockDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must carry "data", as newInstance sets it. Otherwise the !! throws.
        goodsDetailsBean = requireArguments().getParcelable<GoodsDetailsBean>("data")!!
        appointTime = AppointTimeBean()

        // The goods and store fields are fixed once here. Colour, size and quantity are filled
        // only when a button is clicked.
        appointTime.goodsId = goodsDetailsBean.goodsId
        appointTime.storeId = goodsDetailsBean.storeId
        appointTime.goodsShopType = goodsDetailsBean.goodsInfo.goodsShopType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        val goodsStockVOList = goodsDetailsBean.goodsInfo.goodsStockVOList;
        // Picks the first colour that has at least one size with stock above 0, or null when
        // nothing is in stock.
        val listSize = kotlin.run {
            var int: GoodsStockVOBean? = null
            for (i in goodsStockVOList) {
                i.goodsSizeVOList.filter {
                    it.goodsStockNum > 0
                }.let {
                    if (it.isNotEmpty()) {
                        int = i
                        return@run int
                    }
                }
            }
            null
        }
        // Takes the first in-stock size of that colour. get(0) cannot fail, because listSize is
        // only set when this same filter is non-empty. It is null when nothing is in stock, so no
        // size starts selected.
        val defaultStockNum = listSize?.goodsSizeVOList?.filter {
            it.goodsStockNum > 0
        }?.get(0)
        setContent {
            UserAppTheme {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Falls back to the first colour when nothing is in stock, so goodsStockVOList
                    // must not be empty.
                    val goodsStockVO = remember {
                        mutableStateOf(
                            listSize ?: goodsStockVOList[0],
                        )
                    }
                    // The purchase quantity starts at 1.
                    val selectedIndex = remember { mutableStateOf(1) }
                    val goodsSizeVO = remember {
                        mutableStateOf(
                            defaultStockNum,
                            // 切换尺码时购买数量重置为1
                            object : SnapshotMutationPolicy<GoodsSizeVO?> {
                                // Any assignment of a different size counts as a change and resets
                                // the purchase quantity to 1. Reassigning an equal size keeps the
                                // current quantity.
                                override fun equivalent(a: GoodsSizeVO?, b: GoodsSizeVO?): Boolean {
                                    val areEqual = a == b
                                    if (!areEqual) {
                                        selectedIndex.value = 1
                                    }
                                    return areEqual
                                }
                            },
                        )
                    }
                    // Needs at least one image in goodsImgs.
                    GoodsStockBottomSheet(
                        goodsDetailsBean.goodsImgs[0],
                        goodsStockVOList,
                        goodsStockVO,
                        goodsSizeVO
                    ) { this@GoodsStockDialog.dismiss() }

                    Row(
                        modifier = Modifier
                            .height(50.dp)
                            .padding(horizontal = paddingHorizontal),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Recomputed only when the selected size changes. With no size selected,
                        // the colour's total stock is shown instead.
                        val stockNum = remember(goodsSizeVO.value) {
                            goodsSizeVO.value?.goodsStockNum
                                ?: goodsStockVO.value.goodsStockSumNum
                        }
                        Text(
                            text = buildAnnotatedString {
                                append("购买数量 ")
                                withStyle(SpanStyle(color = UserAppTheme.colors.tipsColor)) {
                                    append("库存$stockNum" + "件")
                                }

                            },
                            modifier = Modifier.weight(1f)
                        )

                        MutableNumber(selectedIndex, stockNum)
                    }

                    BottomRow(
                        { -> // 加入购物车
                            if (getAppointTime(selectedIndex.value, goodsStockVO.value, goodsSizeVO.value))
                                onAddCart?.accept(appointTime)
                        },
                        { -> // 点我预约
                            if (getAppointTime(selectedIndex.value, goodsStockVO.value, goodsSizeVO.value))
                                onAppoint?.accept(appointTime)
                        }
                    )
                }
            }
        }
    }

    fun getAppointTime(
        num: Int,
        goodsStockVO: GoodsStockVOBean,
        goodsSizeVO: GoodsSizeVO?
    ): Boolean {
        // With no size chosen, the user gets a toast, nothing is written, and neither callback
        // runs.
        if (null == goodsSizeVO) {
            ToastUtils.showShort("码数尺寸不能为空")
            return false
        }

        // Writes into the same appointTime instance that both callbacks receive, so the latest
        // click's choice overwrites the earlier one.
        appointTime.gooodsNum = num
        appointTime.goodsStockName = goodsStockVO.goodsStockName
        appointTime.goodsStockId = goodsStockVO.goodsStockId
        appointTime.goodsSizeName = goodsSizeVO.goodsSizeName
        return true
    }

}
