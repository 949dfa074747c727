package com.zaltatro.fanxing.allinone.provider.browser.ipc;

import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForSub;

/**
 * The web process's sub service (FAH5DalteLixManager.webProcessInfo names it): the host binds it
 * in com.zaltatro.pulu.faweb and hands it the host binder.
 */
public class FAWebProcessServiceKg extends FAProcessServiceForSub {
}
