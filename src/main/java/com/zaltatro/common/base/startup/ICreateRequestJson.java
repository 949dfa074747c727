/*
 * Contract for one module in the combined startup call: createRequestJson supplies its request
 * entry or null to omit it, getKey names the response module it claims, and makeBean receives that
 * matching parsed entry.
 */
package com.zaltatro.common.base.startup;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ICreateRequestJson {


    /**
     * Module names for getKey. KEY_CONFIG equals the appconfig name the manager checks for its
     * 900-character limit.
     */
    String KEY_VERSION = "version_check";
    String KEY_UPDATEPATCH = "update_patch";
    String KEY_HOTFIX = "hotfix_patch_v2";
    String KEY_CONFIG = "appconfig";
    String KEY_SWORD = "sword_patch";

    @Nullable
    JSONObject createRequestJson();


    String getKey();

    void makeBean(BaseStartUpBean bean);


}
