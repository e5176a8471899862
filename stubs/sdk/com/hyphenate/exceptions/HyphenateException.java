package com.hyphenate.exceptions;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's HyphenateException: a failed SDK call.
 */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
