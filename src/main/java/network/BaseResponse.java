package network;

/**
 * Base of the response envelopes that the services return.
 */
public class BaseResponse {
}
