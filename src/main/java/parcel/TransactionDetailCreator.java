/*
 * Parcelable creator that reads a TransactionDetail through its Parcel constructor and returns new
 * TransactionDetail arrays of the given length, all elements null.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.TransactionDetail;

public final class TransactionDetailCreator implements Parcelable.Creator<TransactionDetail> {
   public final TransactionDetail createFromParcel(Parcel parcel) {
      return new TransactionDetail(parcel);
   }

   public final TransactionDetail[] newArray(int i) {
      return new TransactionDetail[i];
   }
}
