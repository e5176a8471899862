/*
 * Parcelable creator that rebuilds an AppDetail through its Parcel constructor and allocates
 * AppDetail arrays of the requested length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.AppDetail;

public final class AppDetailCreator implements Parcelable.Creator<AppDetail> {
   public final AppDetail createFromParcel(Parcel parcel) {
      return new AppDetail(parcel);
   }

   public final AppDetail[] newArray(int size) {
      return new AppDetail[size];
   }
}
