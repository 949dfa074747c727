package com.zaltatro.common.useraccount.delegate

/**
 * Account switching from the account-management page. Each page that opens it names its scene;
 * the live scene asks the server for the accounts' live-room profiles too.
 */
class SwitchUserDelegate {

    enum class SwitchUserScene(val value: String) {
        LIVE("live"),
        MIGRATE_ASSETS("migrate_assets");

        fun getType(): String = value
    }
}
