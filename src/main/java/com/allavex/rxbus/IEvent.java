/*
 * An event carrying an int flag and text content.
 */
package com.allavex.rxbus;

public interface IEvent {

    int getFlag();

    String getContent();
}
