/*
 * Unchecked exception whose fixed message asks the user to check the network connection.
 */
package exception;

public class NoNetworkException extends RuntimeException {
    public NoNetworkException() {
        super("请检查您的网络连接");
    }
}
