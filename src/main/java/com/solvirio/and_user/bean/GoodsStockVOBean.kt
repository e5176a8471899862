/*
 * Makes a stock record, together with its list of size entries, Parcelable. writeToParcel and the
 * Parcel constructor handle the same six fields in the same order. CREATOR lets the framework
 * rebuild instances.
 */
package com.solvirio.and_user.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodsStockVOBean(
    val goodsId: String = "",
    val goodsSizeVOList: List<GoodsSizeVO> = emptyList(),
    val goodsStockCreateDate: String = "",
    val goodsStockId: String = "",
    val goodsStockName: String = "",
    val goodsStockSumNum: Int = 0
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsId)
        // writeTypedList stores each GoodsSizeVO through that class's own writeToParcel, so
        // reading the list back needs GoodsSizeVO.CREATOR.
        parcel.writeTypedList(goodsSizeVOList)
        parcel.writeString(goodsStockCreateDate)
        parcel.writeString(goodsStockId)
        parcel.writeString(goodsStockName)
        parcel.writeInt(goodsStockSumNum)
    }

    /**
     * Null strings or a null list read from the Parcel become empty values, matching the non-null
     * defaults.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.createTypedArrayList(GoodsSizeVO.CREATOR) ?: emptyList(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt())

    companion object CREATOR : Parcelable.Creator<GoodsStockVOBean> {
        override fun createFromParcel(parcel: Parcel): GoodsStockVOBean {
            return GoodsStockVOBean(parcel)
        }

        override fun newArray(size: Int): Array<GoodsStockVOBean?> {
            return arrayOfNulls(size)
        }
    }
}
