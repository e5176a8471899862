package network;

/**
 * A failure that the server reported in its envelope, with the mapped result code.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
