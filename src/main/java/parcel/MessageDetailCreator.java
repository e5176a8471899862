/*
 * Parcelable creator that reads a MessageDetail through its Parcel constructor and returns new
 * MessageDetail arrays of the given length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.MessageDetail;

public final class MessageDetailCreator implements Parcelable.Creator<MessageDetail> {
   public final MessageDetail createFromParcel(Parcel parcel) {
      return new MessageDetail(parcel);
   }

   public final MessageDetail[] newArray(int i) {
      return new MessageDetail[i];
   }
}
