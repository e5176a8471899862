/*
 * Declares the injection entry point that receives a CarFragment2 instance.
 */
package com.solvirio.and_user.module.cart;

public interface CarFragment2_GeneratedInjector {
  void injectCarFragment2(CarFragment2 unusedCarFragment2);
}
