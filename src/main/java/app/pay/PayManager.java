package app.pay;

import android.content.Context;

import pingpp.PingppClient;

/**
 * Hands the charge that the server made for an order to Ping++ and reports what came of it.
 */
public class PayManager {

    public interface Callback {
        void onResult(PayResult result);
    }

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, String chargeJson, Callback callback) {
        String result = PingppClient.createPayment(context, chargeJson);
        if (PingppClient.SUCCESS.equals(result)) {
            callback.onResult(new PayResult(200, "支付成功"));
        } else if (PingppClient.CANCEL.equals(result)) {
            callback.onResult(new PayResult(1, "支付取消"));
        } else {
            callback.onResult(new PayResult(-1, "支付失败"));
        }
    }
}
