/*
 * Asks the identifier SDK for the device OAID and passes it to a callback. initOaid starts the SDK
 * with this object as its listener and logs the SDK's return code. The SDK then calls OnSupport,
 * which forwards the OAID when a supplier and a callback are both present.
 */
package app.coroutine;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import androidx.core.util.Consumer;

public final class OaidHelper implements IIdentifierListener {

    public Consumer<String> callback;

    public OaidHelper(Consumer<String> callback) {
        this.callback = callback;
    }

    public void initOaid(Context context) {
        int ret = initSdk(context);
        Log.d("OaidHelper", "return value: " + String.valueOf(ret));
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null) {
            callback.accept(oaid);
        }
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }
}
