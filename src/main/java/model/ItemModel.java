package model;

/**
 * A value that an adapter row or a bus event carries; its class alone tells what it is.
 */
public interface ItemModel {
}
