/*
 * Parcelable creator that reads a VirtualCardInfo through its Parcel constructor and returns new
 * VirtualCardInfo arrays of the given length, all elements null.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.VirtualCardInfo;

public final class VirtualCardInfoCreator implements Parcelable.Creator<VirtualCardInfo> {
   public final VirtualCardInfo createFromParcel(Parcel parcel) {
      return new VirtualCardInfo(parcel);
   }

   public final VirtualCardInfo[] newArray(int size) {
      return new VirtualCardInfo[size];
   }
}
