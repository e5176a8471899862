/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.solvirio.and_user.bean;

public class UnreadMsgBean {

}
