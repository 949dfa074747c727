/*
 * Binder interface for a message-push service, with a Stub that receives calls and a proxy that
 * sends them. On the calling side, asInterface returns either the in-process object or a
 * MsgPusherProxy, which writes the interface token, then the arguments, into a Parcel and sends
 * them by transaction code. On the receiving side, onTransact checks the token, reads the
 * arguments in the same order, calls the matching abstract method, and writes a no-exception
 * marker followed by any return value. Both sides must agree on every code, every argument order
 * and every type, or the Parcel will be misread.
 */
package com.zaltatro.framework.service.ipc.iservice.msgpush;

import com.zaltatro.common.push.IMessageListener;
import com.zaltatro.common.push.ITagOperationCallBack;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every method may throw RemoteException because an implementation can sit in another process
 * behind a binder.
 */
public interface IMessagePusherService extends android.os.IInterface {

    /**
     * A service implementation subclasses this Binder and supplies the interface methods;
     * onTransact routes incoming parcels to them.
     */
    public static abstract class MsgPusherStub extends android.os.Binder
            implements IMessagePusherService {

        /**
         * Written as the interface token by the proxy and checked by enforceInterface on each
         * incoming call, so both processes must use an identical string.
         */
        private static final String MPUSHER_SERVICE_DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService";

        /**
         * Transaction codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION; there is one
         * code for each of the 19 interface methods, and the proxy and onTransact must use the
         * same numbering.
         */
        static final int TRANSACTION_addMessageListener = 1;
        static final int TRANSACTION_removeMessageListener = 2;
        static final int TRANSACTION_setChannelEnabled = 3;
        static final int TRANSACTION_getConnectState = 4;
        static final int TRANSACTION_getPushState = 5;
        static final int TRANSACTION_addTag = 6;
        static final int TRANSACTION_deleteTag = 7;
        static final int TRANSACTION_setTags = 8;
        static final int TRANSACTION_queryTags = 9;
        static final int TRANSACTION_getClientId = 10;
        static final int TRANSACTION_setPushMode = 11;
        static final int TRANSACTION_bindAlias = 12;
        static final int TRANSACTION_unbindAlias = 13;
        static final int TRANSACTION_setAlias = 14;
        static final int TRANSACTION_queryAlias = 15;
        static final int TRANSACTION_subscribeTopic = 16;
        static final int TRANSACTION_unsubscribeTopic = 17;
        static final int TRANSACTION_setTopics = 18;
        static final int TRANSACTION_queryTopics = 19;

        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns the
         * object itself rather than null.
         */
        public MsgPusherStub() {
            attachInterface(this, MPUSHER_SERVICE_DESCRIPTOR);
        }

        /**
         * Converts a raw binder into the interface, with SwordProxy consulted first when its
         * switch is set.
         */
        public static IMessagePusherService asInterface(android.os.IBinder obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 194446055753232L);
                if (result.isSupported) {
                    return (IMessagePusherService) result.result;
                }
            }
            // A missing binder yields null rather than a proxy; MsgPusherClient turns that null
            // into ConnectorNotFoundException.
            if (obj == null) {
                return null;
            }
            // If the binder is a Stub in this process, the object is returned directly, so calls
            // skip parceling altogether.
            android.os.IInterface iin = obj.queryLocalInterface(MPUSHER_SERVICE_DESCRIPTOR);
            if (iin instanceof IMessagePusherService) {
                return (IMessagePusherService) iin;
            }
            // Any other binder, typically one from another process, is wrapped so that each call
            // goes through transact.
            return new MsgPusherProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is itself the Binder, so it returns this.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 194450350720529L);
                if (result.isSupported) {
                    return (android.os.IBinder) result.result;
                }
            }
            return this;
        }

        /**
         * Dispatches one incoming transaction: did is the code, ps holds the arguments and params
         * receives the reply.
         */
        @Override
        public boolean onTransact(int did, android.os.Parcel ps, android.os.Parcel params, int flags)
                throws android.os.RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(did, ps, params, flags, this, 194454645687826L);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
            }
            switch (did) {
                // The standard interface query answers with the descriptor and needs no token
                // check.
                case INTERFACE_TRANSACTION: {
                    params.writeString(MPUSHER_SERVICE_DESCRIPTOR);
                    return true;
                }
                // Each case calls enforceInterface before reading, so a parcel written for another
                // interface throws instead of being misread.
                case TRANSACTION_addMessageListener: { // 1
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    // The listener comes in as a binder and is turned back into an interface
                    // through its own stub's asInterface.
                    this.addMessageListener(ps.readString(), com.zaltatro.common.push.IMessageListener.MessageListenerStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_removeMessageListener: { // 2
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.removeMessageListener(ps.readString());
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_setChannelEnabled: { // 3
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    // The booleans travel as ints: the proxy writes 1 or 0, and any nonzero value
                    // reads back as true. open=true becomes 1, and 1 != 0 gives true. The reads
                    // run channel, flag, token, the same order the proxy writes them.
                    this.setChannelEnabled(ps.readInt(), ps.readInt() != 0, ps.readLong());
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectState: { // 4
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    // For calls that return a value, writeNoException must come before the value,
                    // since the proxy calls readException before it reads the int.
                    int result = this.getConnectState();
                    params.writeNoException();
                    params.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPushState: { // 5
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    int result = this.getPushState();
                    params.writeNoException();
                    params.writeInt(result);
                    return true;
                }
                case TRANSACTION_addTag: { // 6
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.addTag(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteTag: { // 7
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.deleteTag(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_setTags: { // 8
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.setTags(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_queryTags: { // 9
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.queryTags(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                // The returned string is written as is, so a null client id reaches the caller as
                // null.
                case TRANSACTION_getClientId: { // 10
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    String result = this.getClientId();
                    params.writeNoException();
                    params.writeString(result);
                    return true;
                }
                case TRANSACTION_setPushMode: { // 11
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.setPushMode(ps.readInt());
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_bindAlias: { // 12
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.bindAlias(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindAlias: { // 13
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.unbindAlias(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlias: { // 14
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.setAlias(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_queryAlias: { // 15
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.queryAlias(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribeTopic: { // 16
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.subscribeTopic(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribeTopic: { // 17
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.unsubscribeTopic(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_setTopics: { // 18
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.setTopics(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
                case TRANSACTION_queryTopics: { // 19
                    ps.enforceInterface(MPUSHER_SERVICE_DESCRIPTOR);
                    this.queryTopics(ps.readString(), com.zaltatro.common.push.ITagOperationCallBack.TagOperationCallBackStub.asInterface(ps.readStrongBinder()));
                    params.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(did, ps, params, flags);
        }

        /**
         * Client-side marshaller: each call writes its arguments in the order onTransact reads
         * them.
         */
        private static class MsgPusherProxy implements IMessagePusherService {
            /**
             * The binder that each transaction goes to; asBinder hands it back unchanged.
             */
            private android.os.IBinder remote;

            MsgPusherProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 194278552026129L);
                    if (result.isSupported) {
                        return (android.os.IBinder) result.result;
                    }
                }
                return remote;
            }

            /**
             * Uses the same protocol as call but inline: token, transact with flags 0 (a
             * synchronous call that waits for the reply), readException, then readInt.
             */
            @Override
            public int getPushState() throws android.os.RemoteException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 194304321829911L);
                    if (result.isSupported) {
                        return (int) result.result;
                    }
                }
                android.os.Parcel ps = android.os.Parcel.obtain();
                android.os.Parcel params = android.os.Parcel.obtain();
                int result;
                try {
                    ps.writeInterfaceToken(MPUSHER_SERVICE_DESCRIPTOR);
                    remote.transact(TRANSACTION_getPushState, ps, params, 0);
                    // Throws the exception that the remote side recorded, if any, before the
                    // result is read.
                    params.readException();
                    result = params.readInt();
                } finally {
                    // Both parcels go back to the pool in finally, so a thrown RemoteException
                    // does not leak them.
                    params.recycle();
                    ps.recycle();
                }
                return result;
            }

            /**
             * Sends one call and rethrows the exception that the remote side recorded; the
             * arguments are written by args after the interface token.
             */
            private android.os.Parcel call(int code, java.util.function.Consumer<android.os.Parcel> args)
                    throws android.os.RemoteException {
                android.os.Parcel ps = android.os.Parcel.obtain();
                android.os.Parcel params = android.os.Parcel.obtain();
                // Ownership rule: on success the reply parcel passes to the caller, who must
                // recycle it; on failure it is recycled here before rethrowing; the request parcel
                // is always recycled.
                try {
                    ps.writeInterfaceToken(MPUSHER_SERVICE_DESCRIPTOR);
                    args.accept(ps);
                    remote.transact(code, ps, params, 0);
                    params.readException();
                    return params;
                } catch (android.os.RemoteException | RuntimeException e) {
                    params.recycle();
                    throw e;
                } finally {
                    ps.recycle();
                }
            }

            /**
             * Shared shape for every method taking a string and a callback: the string first, then
             * the callback's binder, matching the readString then readStrongBinder order in
             * onTransact.
             */
            private void callWithText(int code, String text, android.os.IInterface callback)
                    throws android.os.RemoteException {
                call(code, ps -> {
                    ps.writeString(text);
                    // A null callback is sent as a null binder rather than dereferenced.
                    ps.writeStrongBinder(callback == null ? null : callback.asBinder());
                }).recycle();
            }

            @Override
            public void addMessageListener(String uin, IMessageListener listener) throws android.os.RemoteException {
                callWithText(TRANSACTION_addMessageListener, uin, listener);
            }

            @Override
            public void removeMessageListener(String uin) throws android.os.RemoteException {
                // Calls with no reply value recycle the returned parcel at once.
                call(TRANSACTION_removeMessageListener, ps -> ps.writeString(uin)).recycle();
            }

            @Override
            public void setChannelEnabled(int channel, boolean open, long deviceToken) throws android.os.RemoteException {
                call(TRANSACTION_setChannelEnabled, ps -> {
                    ps.writeInt(channel);
                    // Encodes the boolean as 1 or 0 for the readInt() != 0 check on the receiving
                    // side.
                    ps.writeInt(open ? 1 : 0);
                    ps.writeLong(deviceToken);
                }).recycle();
            }

            @Override
            public int getConnectState() throws android.os.RemoteException {
                // No arguments follow the token; the reply parcel is read, then recycled in
                // finally even if readInt throws.
                android.os.Parcel params = call(TRANSACTION_getConnectState, ps -> { });
                try {
                    return params.readInt();
                } finally {
                    params.recycle();
                }
            }

            @Override
            public String getClientId() throws android.os.RemoteException {
                // The same pattern as getConnectState, but it reads a string from the reply.
                android.os.Parcel params = call(TRANSACTION_getClientId, ps -> { });
                try {
                    return params.readString();
                } finally {
                    params.recycle();
                }
            }

            @Override
            public void setPushMode(int mode) throws android.os.RemoteException {
                // A single int follows the token; onTransact reads it with readInt for
                // setPushMode.
                call(TRANSACTION_setPushMode, ps -> ps.writeInt(mode)).recycle();
            }

            @Override
            public void addTag(String tag, ITagOperationCallBack callback) throws android.os.RemoteException {
                // All ten tag, alias and topic methods share callWithText and differ only in their
                // transaction code.
                callWithText(TRANSACTION_addTag, tag, callback);
            }

            @Override
            public void deleteTag(String tag, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_deleteTag, tag, callback);
            }

            @Override
            public void setTags(String tags, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_setTags, tags, callback);
            }

            @Override
            public void queryTags(String tags, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_queryTags, tags, callback);
            }

            @Override
            public void bindAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_bindAlias, alias, callback);
            }

            @Override
            public void unbindAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_unbindAlias, alias, callback);
            }

            @Override
            public void setAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_setAlias, alias, callback);
            }

            @Override
            public void queryAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_queryAlias, alias, callback);
            }

            @Override
            public void subscribeTopic(String topic, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_subscribeTopic, topic, callback);
            }

            @Override
            public void unsubscribeTopic(String topic, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_unsubscribeTopic, topic, callback);
            }

            @Override
            public void setTopics(String topics, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_setTopics, topics, callback);
            }

            @Override
            public void queryTopics(String topics, ITagOperationCallBack callback) throws android.os.RemoteException {
                callWithText(TRANSACTION_queryTopics, topics, callback);
            }
        }

    }

    /**
     * Returns an int that crosses the binder as a single writeInt/readInt pair.
     */
    abstract int getPushState() throws android.os.RemoteException;

    void unsubscribeTopic(String topic, ITagOperationCallBack callback) throws android.os.RemoteException;

    void setTags(String tags, ITagOperationCallBack callback) throws android.os.RemoteException;

    void setAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException;

    void subscribeTopic(String topic, ITagOperationCallBack callback) throws android.os.RemoteException;

    void deleteTag(String tag, ITagOperationCallBack callback) throws android.os.RemoteException;

    void queryTopics(String topics, ITagOperationCallBack callback) throws android.os.RemoteException;

    /**
     * The argument order here must match both the proxy's writes and the reads in onTransact.
     */
    void setChannelEnabled(int channel, boolean open, long deviceToken) throws android.os.RemoteException;

    /**
     * The listener is carried as a binder, so the receiving side gets an interface wrapper and not
     * the caller's object.
     */
    void addMessageListener(String uin, IMessageListener listener) throws android.os.RemoteException;

    void addTag(String tag, ITagOperationCallBack callback) throws android.os.RemoteException;

    String getClientId() throws android.os.RemoteException;

    void setTopics(String topics, ITagOperationCallBack callback) throws android.os.RemoteException;

    void unbindAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException;

    void queryAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException;

    void bindAlias(String alias, ITagOperationCallBack callback) throws android.os.RemoteException;

    void queryTags(String tags, ITagOperationCallBack callback) throws android.os.RemoteException;

    void removeMessageListener(String uin) throws android.os.RemoteException;

    void setPushMode(int mode) throws android.os.RemoteException;

    /**
     * Returns the int written after the no-exception marker in the reply.
     */
    int getConnectState() throws android.os.RemoteException;
}
