/*
 * Declares a binder contract for a remote lyric-avatar operator, together with a server-side Stub
 * that decodes incoming transactions. Each numbered transaction code maps to one interface method.
 * The Stub checks the caller's interface descriptor, reads arguments from data in a fixed order,
 * calls the abstract method a subclass supplies, and then writes a no-exception marker and any
 * result into reply. Booleans cross as ints, written as 1 or 0 and read as nonzero for true, and
 * listeners cross as strong binders. Senders must use the same codes and argument order, or the
 * values will be read wrongly.
 */
package com.zaltatro.framework.service.ipc.iservice.lyravataropr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every method throws RemoteException because, on the calling side, each one is a binder
 * transaction.
 */
public interface ILyrAvatarOperatorService extends IInterface {
    void clearAvatar() throws RemoteException;

    int getState() throws RemoteException;

    long getDuration() throws RemoteException;

    long getLength() throws RemoteException;

    String getLyricText() throws RemoteException;

    long getOffset() throws RemoteException;

    String getAvatarPath() throws RemoteException;

    long getPosition() throws RemoteException;

    String getAvatarUrl() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isLoading() throws RemoteException;

    boolean isRunning() throws RemoteException;

    /**
     * Reached by transaction 11, which reads a single long from data.
     */
    void seekTo(long position) throws RemoteException;

    /**
     * Transaction 22 reads url, then avatarName, then typeId, so senders must write them in that
     * order.
     */
    void loadAvatar(String url, String avatarName, int typeId) throws RemoteException;

    void release() throws RemoteException;

    /**
     * Transaction 20 rebuilds the listener from a strong binder read before typeId, and sends the
     * boolean result back as 1 or 0.
     */
    boolean addLyricListener(IKGLyricChangeListener listener, int typeId) throws RemoteException;

    void setAnimated(boolean animated) throws RemoteException;

    /**
     * Transaction 24 reads three ints in parameter order: color, type, then flags.
     */
    void setColor(int color, int type, int flags) throws RemoteException;

    void setLocked(boolean locked) throws RemoteException;

    void setLoop(boolean loop) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    /**
     * Reached by transaction 15, which reads a single long from data.
     */
    void modifyBy(long delta) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Subclasses provide every operation; the Stub itself only decodes transactions and dispatches
     * them.
     */
    abstract class Stub extends Binder implements ILyrAvatarOperatorService {

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // A supported proxy result replaces the Stub as the binder returned to callers.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyZeroArg = SwordProxy.proxy0Arg(this, 192650759396374L);
                if (proxyZeroArg.isSupported) {
                    return (IBinder) proxyZeroArg.result;
                }
            }
            // The Stub is itself a Binder, so it serves as its own binder object.
            return this;
        }

        /**
         * Returns true for every code it handles and hands unknown codes to Binder.onTransact.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                // The proxy check runs before any descriptor check or argument read, so a
                // supported proxy result decides the whole transaction.
                SwordProxyResult proxyFourArg = SwordProxy.proxy4Arg(Integer.valueOf(code), data, reply, Integer.valueOf(flags), this, 192655054363671L);
                if (proxyFourArg.isSupported) {
                    return ((Boolean) proxyFourArg.result).booleanValue();
                }
            }
            // The one code handled outside the switch is answered with the interface descriptor
            // alone.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface makes sure the caller wrote this interface's descriptor
                        // first, and throws if it wrote a different one, so a mismatched caller
                        // never reaches getAvatarPath.
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        String avatarPath = getAvatarPath();
                        // The no-exception marker is written before the result so the reading side
                        // sees success before it reads the value.
                        reply.writeNoException();
                        reply.writeString(avatarPath);
                        return true;
                    case 2:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        boolean isEnabled = isEnabled();
                        reply.writeNoException();
                        // The boolean is written as 1 or 0, because it crosses the binder as an
                        // int.
                        reply.writeInt(isEnabled ? 1 : 0);
                        return true;
                    case 3:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        String lyricText = getLyricText();
                        reply.writeNoException();
                        reply.writeString(lyricText);
                        return true;
                    case 4:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        long position = getPosition();
                        reply.writeNoException();
                        reply.writeLong(position);
                        return true;
                    case 5:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        long duration = getDuration();
                        reply.writeNoException();
                        reply.writeLong(duration);
                        return true;
                    case 6:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // Any nonzero int counts as true, so 1 and 5 both make the operator
                        // visible.
                        setVisible(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        boolean isLoading = isLoading();
                        reply.writeNoException();
                        reply.writeInt(isLoading ? 1 : 0);
                        return true;
                    case 8:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        setLocked(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        String avatarUrl = getAvatarUrl();
                        reply.writeNoException();
                        reply.writeString(avatarUrl);
                        return true;
                    case 10:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // Calls with no arguments and no result still write the no-exception
                        // marker, so the caller can confirm they completed.
                        clearAvatar();
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // The position is read as a long, so senders must write a long here rather
                        // than an int.
                        seekTo(data.readLong());
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        boolean isRunning = isRunning();
                        reply.writeNoException();
                        reply.writeInt(isRunning ? 1 : 0);
                        return true;
                    case 13:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        setMuted(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 14:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        setLoop(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 15:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // modifyBy receives the long exactly as sent; the Stub applies no range
                        // check or clamping.
                        modifyBy(data.readLong());
                        reply.writeNoException();
                        return true;
                    case 16:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        long offset = getOffset();
                        reply.writeNoException();
                        reply.writeLong(offset);
                        // Each handled case returns true itself, so no case falls through into the
                        // next one.
                        return true;
                    case 17:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        long length = getLength();
                        reply.writeNoException();
                        reply.writeLong(length);
                        return true;
                    case 18:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        stop();
                        reply.writeNoException();
                        return true;
                    case 19:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        setAnimated(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 20:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // The listener's binder is read before typeId, matching the parameter
                        // order; the boolean result is returned as 1 or 0.
                        boolean addLyricListener = addLyricListener(IKGLyricChangeListener.Stub.fromBinder(data.readStrongBinder()), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(addLyricListener ? 1 : 0);
                        return true;
                    case 21:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // Only the subclass's release runs here; the Stub does no cleanup of its
                        // own.
                        release();
                        reply.writeNoException();
                        return true;
                    case 22:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // Two strings and then an int are read in order; either string arrives as
                        // whatever readString yields, including null.
                        loadAvatar(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case 23:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        int state = getState();
                        reply.writeNoException();
                        // The state is passed on as a raw int, with no mapping applied by the
                        // Stub.
                        reply.writeInt(state);
                        return true;
                    case 24:
                        data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                        // The three ints are read in the order color, type, flags; swapping them
                        // on the sending side would silently mix up the values.
                        setColor(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 24 go to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // No enforceInterface runs here, because the caller is asking which descriptor
                // this binder carries.
                reply.writeString("com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService");
                return true;
            }
        }
    }
}
