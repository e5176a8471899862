package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMMessage: one chat message.
 */
public class EMMessage {
}
