package pingpp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the Ping++ payment SDK (Alipay and WeChat Pay charges), which no registry serves.
 * It reads the charge that the shop server made for an order and answers that it was not paid: no
 * payment channel runs here. A charge without an id, a channel and an amount is "invalid".
 */
public final class PingppClient {

    public static final String SUCCESS = "success";
    public static final String CANCEL = "cancel";
    public static final String INVALID = "invalid";

    private PingppClient() {
    }

    public static String createPayment(Context context, String charge) {
        try {
            JsonObject object = JsonParser.parseString(charge).getAsJsonObject();
            if (!object.has("id") || !object.has("channel") || !object.has("amount")) {
                return INVALID;
            }
        } catch (RuntimeException e) {
            return INVALID;
        }
        return CANCEL;
    }
}
