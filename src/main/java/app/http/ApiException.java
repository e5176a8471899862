/*
 * Unchecked exception with a message, thrown by the request handler when offline.
 */
package app.http;

public class ApiException extends RuntimeException {
    private String msg;
    public ApiException(String message) {
        super(message);
    }
}
