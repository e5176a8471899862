/*
 * Declares one injection entry point that takes a HomeFragment2 instance.
 */
package com.solvirio.and_user.module.home;

public interface HomeFragment2_GeneratedInjector {
  void injectHomeFragment2(HomeFragment2 homeFragment2);
}
