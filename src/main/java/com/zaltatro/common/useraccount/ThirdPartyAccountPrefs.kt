/*
 * Stores third-party account data (WeChat and QQ tokens and user info) in the preferences named
 * "kg_3rd_plat_info". Four ThirdInfoPrefStore instances are built through LazyFactory and first
 * created when read, each tied to its own key and entity class and backed by this object. The save
 * methods drop any entity whose openId is blank and otherwise hand it to the matching WeChat
 * store. Each function can be answered by SwordProxy instead when SwordSwitches.switches1 is
 * non-null.
 */
package com.zaltatro.common.useraccount

import android.annotation.SuppressLint
import com.zaltatro.common.preferences.BasePreferences
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import lazyinit.LazyFactory

@SuppressLint("StaticFieldLeak")
object ThirdPartyAccountPrefs : BasePreferences("kg_3rd_plat_info") {

    /**
     * The store is produced by createWechatAccountStore on the first read of value, through
     * getWechatAccountStore.
     */
    private val wechatAccountStoreLazy: Lazy<ThirdInfoPrefStore<WeChatAccessToken>> = LazyFactory.create {
        createWechatAccountStore()
    }

    private val wechatUserInfoStoreLazy: Lazy<ThirdInfoPrefStore<WeChatUserInfo>> = LazyFactory.create {
        createWechatUserInfoStore()
    }

    private val qqAccountStoreLazy: Lazy<ThirdInfoPrefStore<QQAccessToken>> = LazyFactory.create {
        createQqAccountStore()
    }

    private val qqUserInfoStoreLazy: Lazy<ThirdInfoPrefStore<QQUserInfo>> = LazyFactory.create {
        createQqUserInfoStore()
    }

    /**
     * A blank openId, such as "" or "  ", means nothing is written and no error is raised.
     */
    fun saveWechatAccount(entity: WeChatAccessToken) {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy1Arg(entity, this, 51715701981704L)
            if (switchResult.isSupported) {
                return
            }
        }
        if (entity.getOpenId().isNotBlank()) {
            getWechatAccountStore().saveEntity(entity)
        }
    }

    /**
     * Applies the same openId rule as saveWechatAccount, but to the user-info store.
     */
    fun saveWechatUserInfo(userInfo: WeChatUserInfo) {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy1Arg(userInfo, this, 51728586883595L)
            if (switchResult.isSupported) {
                return
            }
        }
        if (userInfo.getOpenId().isNotBlank()) {
            getWechatUserInfoStore().saveEntity(userInfo)
        }
    }

    /**
     * Reading value here is what first creates the store.
     */
    private fun getWechatAccountStore(): ThirdInfoPrefStore<WeChatAccessToken> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 51698522112012L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<WeChatAccessToken>
            }
        }
        return wechatAccountStoreLazy.value
    }

    private fun getWechatUserInfoStore(): ThirdInfoPrefStore<WeChatUserInfo> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(this, 51702817079309L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<WeChatUserInfo>
            }
        }
        return wechatUserInfoStoreLazy.value
    }

    /**
     * Each factory pairs a fixed key with an entity class and passes this preferences object as
     * the store's backing.
     */
    private fun createQqAccountStore(): ThirdInfoPrefStore<QQAccessToken> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(null, 51767241589772L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<QQAccessToken>
            }
        }
        return ThirdInfoPrefStore("qq_acc_tn_key", QQAccessToken::class.java, this)
    }

    private fun createQqUserInfoStore(): ThirdInfoPrefStore<QQUserInfo> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(null, 51771536557069L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<QQUserInfo>
            }
        }
        return ThirdInfoPrefStore("qq_user_info_key", QQUserInfo::class.java, this)
    }

    /**
     * WeChat tokens are kept under "wechat_acc_tn_key" as WeChatAccessToken.
     */
    private fun createWechatAccountStore(): ThirdInfoPrefStore<WeChatAccessToken> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(null, 51758651655178L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<WeChatAccessToken>
            }
        }
        return ThirdInfoPrefStore("wechat_acc_tn_key", WeChatAccessToken::class.java, this)
    }

    /**
     * WeChat user info is kept under "wechat_user_info_key" as WeChatUserInfo.
     */
    private fun createWechatUserInfoStore(): ThirdInfoPrefStore<WeChatUserInfo> {
        if (SwordSwitches.switches1 != null) {
            val switchResult = SwordProxy.proxy0Arg(null, 51762946622475L)
            if (switchResult.isSupported) {
                return switchResult.result as ThirdInfoPrefStore<WeChatUserInfo>
            }
        }
        return ThirdInfoPrefStore("wechat_user_info_key", WeChatUserInfo::class.java, this)
    }

}
