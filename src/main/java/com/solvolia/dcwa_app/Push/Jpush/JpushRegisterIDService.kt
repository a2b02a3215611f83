/*
 * Subclasses JPush's JCommonService unchanged, adding no behaviour of its own.
 */
package com.solvolia.dcwa_app.Push.Jpush

import cn.jpush.android.service.JCommonService

class JpushRegisterIDService : JCommonService()
