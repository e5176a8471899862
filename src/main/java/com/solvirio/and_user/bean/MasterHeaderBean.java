/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.solvirio.and_user.bean;

public class MasterHeaderBean {
}
