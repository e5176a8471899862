/*
 * Parcelable creator that rebuilds an Amount through its Parcel constructor and allocates Amount
 * arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.Amount;

public final class AmountCreator implements Parcelable.Creator<Amount> {
   public final Amount createFromParcel(Parcel parcel) {
      return new Amount(parcel);
   }

   public final Amount[] newArray(int size) {
      return new Amount[size];
   }
}
