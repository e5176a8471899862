/*
 * Parcelable creator that reads a NinePatchInfo through its Parcel constructor and returns new
 * NinePatchInfo arrays of the given length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.NinePatchInfo;

public final class NinePatchInfoCreator implements Parcelable.Creator<NinePatchInfo> {
   public final NinePatchInfo createFromParcel(Parcel parcel) {
      return new NinePatchInfo(parcel);
   }

   public final NinePatchInfo[] newArray(int size) {
      return new NinePatchInfo[size];
   }
}
