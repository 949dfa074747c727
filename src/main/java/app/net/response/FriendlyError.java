/*
 * Throwable subtype that also implements IFriendlyException, adding no members of its own.
 */
package app.net.response;

import com.zaltatro.android.common.protocol.IFriendlyException;

public class FriendlyError extends Throwable implements IFriendlyException {
}
