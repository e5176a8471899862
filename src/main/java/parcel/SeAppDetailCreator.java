/*
 * Parcelable creator that rebuilds a SeAppDetail through its Parcel constructor and allocates
 * SeAppDetail arrays of the requested length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.SeAppDetail;

public final class SeAppDetailCreator implements Parcelable.Creator<SeAppDetail> {
   public final SeAppDetail createFromParcel(Parcel parcel) {
      return new SeAppDetail(parcel);
   }

   public final SeAppDetail[] newArray(int size) {
      return new SeAppDetail[size];
   }
}
