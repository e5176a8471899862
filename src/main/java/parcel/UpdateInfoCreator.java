/*
 * Parcelable creator that rebuilds an UpdateInfo through its Parcel constructor and allocates
 * UpdateInfo arrays of the requested length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {
   public final UpdateInfo createFromParcel(Parcel parcel) {
      return new UpdateInfo(parcel);
   }

   public final UpdateInfo[] newArray(int size) {
      return new UpdateInfo[size];
   }
}
