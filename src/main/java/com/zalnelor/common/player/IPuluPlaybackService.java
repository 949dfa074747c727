/*
 * Defines a Binder contract for controlling an audio player from another component: playback
 * commands, seeking, queue edits and queries for the current item, position, duration, index and
 * state. Clients get an instance through Stub.asInterface. In the same process that is the
 * service's own Stub; otherwise it is a Proxy2 that writes each call into a Parcel and sends it
 * with a numeric code. On the service side, Stub.onTransact reads the same code, the descriptor
 * and the arguments in the same order, and then calls the real implementation. Most methods first
 * offer the call to the Sword hook, and when the hook reports it supported, the hook's result
 * replaces the IPC.
 */
package com.zalnelor.common.player;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * Both ends must agree on the descriptor string, the code for each method and the order of every
 * field, since nothing else in the Parcel says which value is which.
 */
public interface IPuluPlaybackService extends IInterface {

    /**
     * An implementation subclasses Stub, supplies the interface methods and hands the Stub out as
     * its IBinder; incoming transactions then reach those methods through onTransact.
     */
    abstract class Stub extends Binder implements IPuluPlaybackService {
        /**
         * Used when the binder lives in another process. Each method writes the descriptor and its
         * arguments into a fresh Parcel and calls transact with the code that onTransact maps back
         * to the same method.
         */
        private static class Proxy2 implements IPuluPlaybackService {
            /**
             * Set once in the constructor and used by every transact call and by asBinder.
             */
            private IBinder remote;

            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void previous() throws RemoteException {
                // The IPC is skipped only when the Sword switches are present and the hook reports
                // this call supported; with null switches the hook is never called.
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 61259119455246L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        // Flag 1 makes the call one-way: there is no reply Parcel, transact
                        // returns without waiting for the service, and an exception thrown by the
                        // service's previous() does not reach this caller.
                        this.remote.transact(11, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void addAudios(List<PuluAudioWrapper> list, boolean firstFlag, boolean secondFlag) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(list, firstFlag, secondFlag, this, 61246234553355L).isSupported) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        // writeTypedList writes the element count and then each element; a null
                        // list is written as -1, and createTypedArrayList on the other side turns
                        // that back into null.
                        data.writeTypedList(list);
                        // Booleans travel as ints. For example, firstFlag=true and
                        // secondFlag=false write 1 and then 0, and case 8 reads them in that order
                        // after the list.
                        data.writeInt(firstFlag ? 1 : 0);
                        data.writeInt(secondFlag ? 1 : 0);
                        // Flag 0 makes this a blocking call, unlike play or next: the caller waits
                        // until the service has run addAudios and written its reply.
                        this.remote.transact(8, data, reply, 0);
                        // Rethrows on this side any exception the service recorded in the reply;
                        // after a normal return the service writes only a no-exception marker.
                        reply.readException();
                    } finally {
                        // Both Parcels are recycled in finally, so they return to the pool even
                        // when transact throws RemoteException; neither may be touched after
                        // recycle.
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void playById(String url) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(url, this, 61237644618761L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        data.writeString(url);
                        // A null url is written as a null string, and case 6 reads it back as
                        // null.
                        this.remote.transact(6, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public List<PuluAudioWrapper> getAudios(int start, int count) throws RemoteException {
                // Methods that return a value check the hook separately so they can return its
                // result; if the switches are null or the hook declines, execution falls through
                // to the IPC below.
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(start, count, this, 61263414422543L);
                    if (proxy2Arg.isSupported) {
                        return (List) proxy2Arg.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    // start is written before count, and case 12 reads them with two readInt calls
                    // evaluated left to right. getAudios(10, 5) therefore arrives as start 10,
                    // count 5, and changing the order on only one side would swap the values
                    // without any error.
                    data.writeInt(start);
                    data.writeInt(count);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    // Builds a new ArrayList from the count and elements the service wrote; a null
                    // list from the service comes back as null, not as an empty list.
                    return reply.createTypedArrayList(PuluAudioWrapper.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void playAudio(PuluAudioWrapper puluAudioWrapper) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(puluAudioWrapper, this, 61241939586058L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        // A leading 1 or 0 marks whether an object follows, so null can be sent;
                        // case 7 checks this marker before calling CREATOR.
                        if (puluAudioWrapper != null) {
                            data.writeInt(1);
                            puluAudioWrapper.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        this.remote.transact(7, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void removeById(String path) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(path, this, 61284889259532L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        data.writeString(path);
                        this.remote.transact(18, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61207579847178L);
                    if (proxy0Arg.isSupported) {
                        return (IBinder) proxy0Arg.result;
                    }
                }
                // Returns the wrapped service handle, so passing this proxy's binder on hands over
                // the service's own binder.
                return this.remote;
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void handleCommand(Intent intent) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(intent, this, 61293479194126L).isSupported) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        // Uses the same presence marker as playAudio, followed by the Intent's own
                        // parcel form when it is not null.
                        if (intent != null) {
                            data.writeInt(1);
                            intent.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Two-way call, so handleCommand blocks until the service has processed
                        // the Intent, and service exceptions come back through readException.
                        this.remote.transact(20, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public PuluAudioWrapper getCurrent() throws RemoteException {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61216169781772L);
                    if (proxy0Arg.isSupported) {
                        return (PuluAudioWrapper) proxy0Arg.result;
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker written by case 1: 0 yields null, and anything
                    // else rebuilds the wrapper from the rest of the reply.
                    return reply.readInt() != 0 ? PuluAudioWrapper.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public long getCurrentPosition() throws RemoteException {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61272004357641L);
                    if (proxy0Arg.isSupported) {
                        return ((Long) proxy0Arg.result).longValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public long getDuration() throws RemoteException {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61280594292235L);
                    if (proxy0Arg.isSupported) {
                        return ((Long) proxy0Arg.result).longValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public int getCurrentIndex() throws RemoteException {
                // getCurrentIndex, getState and resume go straight to the binder; this proxy
                // consults no Sword hook for them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    // Returns the int written by case 15 as it is; what it holds when nothing is
                    // current is up to the service.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public boolean isPlaying() throws RemoteException {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61267709390344L);
                    if (proxy0Arg.isSupported) {
                        return ((Boolean) proxy0Arg.result).booleanValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    // The service encodes the boolean as 1 or 0, and any nonzero value reads as
                    // true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void next() throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 61254824487949L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        this.remote.transact(10, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void pause() throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 61229054683663L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        this.remote.transact(4, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void play() throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 61233349651464L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        this.remote.transact(5, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void resume() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    this.remote.transact(9, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public boolean seek(long position) throws RemoteException {
                if (SwordSwitches.switches1 != null) {
                    // The primitive position is boxed to Long before it is handed to the hook.
                    SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Long.valueOf(position), this, 61220464749069L);
                    if (proxy1Arg.isSupported) {
                        return ((Boolean) proxy1Arg.result).booleanValue();
                    }
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                    // Sent as a 64-bit value and read back with readLong in case 2, so positions
                    // beyond the int range arrive intact.
                    data.writeLong(position);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Same 1/0 encoding as isPlaying; case 2 writes 1 when the service's seek
                    // returned true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void stop() throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 61224759716366L).isSupported) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        this.remote.transact(3, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                }
            }

            @Override // com.zalnelor.common.player.IPuluPlaybackService
            public void reorder(String[] urls) throws RemoteException {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(urls, this, 61289184226829L).isSupported) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zalnelor.common.player.IPuluPlaybackService");
                        // writeStringArray writes the length and then each string, and a null
                        // array is written as -1, which createStringArray in case 19 turns back
                        // into null.
                        data.writeStringArray(urls);
                        // Two-way, so the caller waits until the service has run reorder with the
                        // new order.
                        this.remote.transact(19, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on this
            // binder returns it, which lets asInterface skip IPC within the same process.
            attachInterface(this, "com.zalnelor.common.player.IPuluPlaybackService");
        }

        /**
         * Client entry point: wraps an IBinder in this interface, going through the Sword hook
         * first when the switches are present.
         */
        public static IPuluPlaybackService asInterface(IBinder binder) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(binder, null, 61108795597835L);
                if (proxy1Arg.isSupported) {
                    return (IPuluPlaybackService) proxy1Arg.result;
                }
            }
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // Returns the attached Stub when the binder lives in this process; calls then run
            // directly without any Parcel.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.zalnelor.common.player.IPuluPlaybackService");
            // Otherwise a new Proxy2 is created on each call. The instanceof check also routes to
            // a proxy when the local object registered under this descriptor does not implement
            // this interface.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPuluPlaybackService)) {
                return new Proxy2(binder);
            }
            return (IPuluPlaybackService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 61113090565132L);
                if (proxy0Arg.isSupported) {
                    return (IBinder) proxy0Arg.result;
                }
            }
            // The Stub is both the implementation and the Binder object given to clients, so it
            // returns itself.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // When the hook reports support, it takes over the whole dispatch: its Boolean is
            // returned and no case below runs.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(Integer.valueOf(code), data, reply, Integer.valueOf(flags), this, 61117385532429L);
                if (proxy4Arg.isSupported) {
                    return ((Boolean) proxy4Arg.result).booleanValue();
                }
            }
            // Interface descriptor query
            if (code == 1598968902) {
                // Answered before the switch and without checking an interface token; the reply
                // holds only the descriptor string.
                reply.writeString("com.zalnelor.common.player.IPuluPlaybackService");
                return true;
            }
            switch (code) {
                case 1:
                    // Every case checks the caller's interface token first; a mismatch throws
                    // SecurityException before any service method runs.
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    PuluAudioWrapper current = getCurrent();
                    // The no-exception marker goes before the result because Proxy2 calls
                    // readException before it reads any value; if getCurrent throws, the exception
                    // leaves onTransact instead.
                    reply.writeNoException();
                    if (current != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE; what the wrapper
                        // does with it depends on its own writeToParcel.
                        current.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    boolean seek = seek(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(seek ? 1 : 0);
                    return true;
                case 3:
                    // One-way codes write nothing to reply, because the proxy sent no reply Parcel
                    // for them; codes 3 to 7, 9 to 11 and 18 must keep this shape on both ends.
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    stop();
                    return true;
                case 4:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    pause();
                    return true;
                case 5:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    play();
                    return true;
                case 6:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    // A null url written by the proxy arrives here as null and is passed on
                    // unchanged.
                    playById(data.readString());
                    return true;
                case 7:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    playAudio(data.readInt() != 0 ? PuluAudioWrapper.CREATOR.createFromParcel(data) : null);
                    return true;
                case 8:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    // The arguments are evaluated left to right, so the list is read first and
                    // then the two flags, mirroring the write order in addAudios.
                    addAudios(data.createTypedArrayList(PuluAudioWrapper.CREATOR), data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    resume();
                    return true;
                case 10:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    next();
                    return true;
                case 11:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    previous();
                    return true;
                case 12:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    // Reads start and then count, matching the write order in Proxy2.getAudios.
                    List<PuluAudioWrapper> queueRange = getAudios(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(queueRange);
                    return true;
                case 13:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    boolean isPlaying = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(isPlaying ? 1 : 0);
                    return true;
                case 14:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    long currentPosition = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(currentPosition);
                    return true;
                case 15:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    int currentIndex = getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(currentIndex);
                    return true;
                case 16:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    long duration = getDuration();
                    reply.writeNoException();
                    reply.writeLong(duration);
                    return true;
                case 17:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case 18:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    removeById(data.readString());
                    return true;
                case 19:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    reorder(data.createStringArray());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.zalnelor.common.player.IPuluPlaybackService");
                    // The presence marker decides whether an Intent is rebuilt. A 0 passes null to
                    // handleCommand.
                    handleCommand(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 20 go to Binder's own handler, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Commands that Proxy2 sends one-way return before the service acts on them, so a getter
     * called right after may still see the old state.
     */
    void previous() throws RemoteException;

    void reorder(String[] urls) throws RemoteException;

    /**
     * May return null; the marker in case 1 carries that null across processes.
     */
    PuluAudioWrapper getCurrent() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    long getDuration() throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    /**
     * Across processes the caller receives a newly built list, so changing it does not touch the
     * service's data.
     */
    List<PuluAudioWrapper> getAudios(int start, int count) throws RemoteException;

    int getState() throws RemoteException;

    /**
     * Blocks over IPC, unlike play and pause, and accepts a null Intent.
     */
    void handleCommand(Intent intent) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void playById(String url) throws RemoteException;

    void next() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void playAudio(PuluAudioWrapper puluAudioWrapper) throws RemoteException;

    void removeById(String path) throws RemoteException;

    void resume() throws RemoteException;

    boolean seek(long position) throws RemoteException;

    /**
     * The two flags are only passed through, after the list and in order; their meaning lies with
     * the implementation.
     */
    void addAudios(List<PuluAudioWrapper> list, boolean firstFlag, boolean secondFlag) throws RemoteException;

    void stop() throws RemoteException;
}
