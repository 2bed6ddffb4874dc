/*
 * Extends the push SDK's PushService unchanged, under an app-owned class name.
 */
package com.wm.priberix.business.service;

import com.igexin.sdk.PushService;

public class DMPushService extends PushService {
}
