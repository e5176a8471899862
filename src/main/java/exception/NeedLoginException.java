package exception;

/**
 * The server asked the user to log in again.
 */
public class NeedLoginException extends RuntimeException {
    private int code;

    public NeedLoginException() {
        super("请重新登录");
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
