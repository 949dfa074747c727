/*
 * Abstract Parcelable IMedia whose instances each build a default Initiator through fromId(1024L).
 */
package com.zaltatro.common.player.manager;

import android.os.Parcelable;

public abstract class Media implements IMedia, Parcelable {

    protected final Initiator defaultInitiator = Initiator.fromId(1024L);

}
