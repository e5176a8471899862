/*
 * Extends JPush's JCommonService with no changes, giving the app its own class for that service.
 */
package com.allavex.common.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
