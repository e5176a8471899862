package com.solvirio.and_user.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义JCommonService，继承JCommonService类。
 */
public class PushService extends JCommonService {}
