/*
 * Unchecked exception that wraps failures while discovering or running initializers.
 */
package app.startup;

/**
 * Startup 异常。
 */
public final class StartupException extends RuntimeException {
    public StartupException(String message) {
        super(message);
    }

    public StartupException(Throwable t) {
        super(t);
    }

    public StartupException(String message, Throwable t) {
        super(message, t);
    }
}
