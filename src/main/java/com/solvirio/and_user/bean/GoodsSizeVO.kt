/*
 * Lets one size and stock entry travel through Android Parcels. writeToParcel writes the seven
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry point the framework calls to rebuild instances.
 */
package com.solvirio.and_user.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodsSizeVO(
        val goodsSizeId: String,
        val goodsSizeName: String,
        val goodsStockCreateDate: String,
        val goodsStockId: String,
        val goodsStockMoney: Double,
        val goodsStockNum: Int,
        val proposalMoney: Double
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Write order is the wire format: reordering these calls without the same change
                // in the Parcel constructor would shift every later value.
                parcel.writeString(goodsSizeId)
                parcel.writeString(goodsSizeName)
                parcel.writeString(goodsStockCreateDate)
                parcel.writeString(goodsStockId)
                parcel.writeDouble(goodsStockMoney)
                parcel.writeInt(goodsStockNum)
                parcel.writeDouble(proposalMoney)
        }

        /**
         * readString can return null, so each string falls back to empty to fit the non-null
         * properties.
         */
        constructor(source: Parcel) : this(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readDouble(),
                source.readInt(),
                source.readDouble())

        companion object CREATOR : Parcelable.Creator<GoodsSizeVO> {
                override fun createFromParcel(parcel: Parcel): GoodsSizeVO {
                        return GoodsSizeVO(parcel)
                }

                override fun newArray(size: Int): Array<GoodsSizeVO?> {
                        return arrayOfNulls(size)
                }
        }
}
