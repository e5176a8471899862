/*
 * Declares the injection entry point that receives a CartActivity instance.
 */
package com.solvirio.and_user.module.cart;

@SuppressWarnings("deprecation")
public interface CartActivity_GeneratedInjector {
  void injectCartActivity(CartActivity unusedCartActivity);
}
