package pingpp;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** For tests alone: Ping++ answering that the charge was paid. */
@Implements(PingppClient.class)
public class PaidPingpp {

    @Implementation
    public static String createPayment(Context context, String charge) {
        return PingppClient.SUCCESS;
    }
}
