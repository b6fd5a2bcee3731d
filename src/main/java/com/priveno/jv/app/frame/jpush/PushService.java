/*
 * Empty JCommonService subclass; all its behaviour comes from the JPush base class.
 */
package com.priveno.jv.app.frame.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
