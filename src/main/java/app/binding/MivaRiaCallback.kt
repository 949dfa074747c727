/*
 * Combines MivaRiaViewInterface and MivaRiaResultListener into one type, so a single object can
 * implement both.
 */
package app.binding

import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface
import com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener

interface MivaRiaCallback : MivaRiaViewInterface, MivaRiaResultListener
