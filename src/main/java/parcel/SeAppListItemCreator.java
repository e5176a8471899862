/*
 * Parcelable creator that reads a SeAppListItem through its Parcel constructor and returns new
 * SeAppListItem arrays of the given length.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.SeAppListItem;

public final class SeAppListItemCreator implements Parcelable.Creator<SeAppListItem> {
   public final SeAppListItem createFromParcel(Parcel parcel) {
      return new SeAppListItem(parcel);
   }

   public final SeAppListItem[] newArray(int size) {
      return new SeAppListItem[size];
   }
}
