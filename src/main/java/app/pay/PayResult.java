package app.pay;

/**
 * The outcome of one payment: 200 paid, 1 cancelled, 2 still waiting, -1 failed.
 */
public class PayResult {

    private final int code;
    private final String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
