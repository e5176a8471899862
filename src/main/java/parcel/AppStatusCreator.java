/*
 * Parcelable creator that rebuilds an AppStatus through its Parcel constructor and allocates
 * AppStatus arrays of the requested length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.AppStatus;

public final class AppStatusCreator implements Parcelable.Creator<AppStatus> {
   public final AppStatus createFromParcel(Parcel parcel) {
      return new AppStatus(parcel);
   }

   public final AppStatus[] newArray(int size) {
      return new AppStatus[size];
   }
}
