/*
 * Sends a possibly large MsgEntity list across a Parcel in slices, so that no single transaction
 * grows too large. writeToParcel writes the total count, then each entry prefixed by 1 until the
 * parcel reaches 64 KiB or maxSize. It then writes a 0 and a Binder that serves the remaining
 * entries. The reading constructor takes the inline entries, then calls that Binder repeatedly
 * with the next index until it has all N. Every entry must have exactly the same class as the
 * first, and failures on either side are sent to KGUncaughtHandler instead of being thrown.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class MsgParceledListSlice implements Parcelable {
    private static final String TAG = "MsgParceledListSlice";
    private final List<MsgEntity> entries;
    /**
     * Caps how many entries are written inline before the rest are left to the binder. At
     * Integer.MAX_VALUE, only the 64 KiB size check stops the inline run.
     */
    private int maxSize = Integer.MAX_VALUE;
    public static final ClassLoaderCreator<MsgParceledListSlice> CREATOR = new ClassLoaderCreator<MsgParceledListSlice>() {
        @Override
        public MsgParceledListSlice createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153124174782483L);
                if (result.isSupported) {
                    return (MsgParceledListSlice) result.result;
                }
            }
            // Uses the creator's own class loader. The constructor does not use the loader
            // argument and reads entries with MsgEntity's class loader instead.
            return new MsgParceledListSlice(in, this.getClass().getClassLoader());
        }

        @Override
        public MsgParceledListSlice createFromParcel(Parcel in, ClassLoader loader) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(in, loader, this, 153128469749780L);
                if (result.isSupported) {
                    return (MsgParceledListSlice) result.result;
                }
            }
            return new MsgParceledListSlice(in, loader);
        }

        @Override
        public MsgParceledListSlice[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 153132764717077L);
                if (result.isSupported) {
                    return (MsgParceledListSlice[]) result.result;
                }
            }
            return new MsgParceledListSlice[size];
        }
    };

    public MsgParceledListSlice(List<MsgEntity> list) {
        this.entries = list;
    }


    /**
     * Class equality is exact, so a subclass of the first entry's class is also rejected with
     * IllegalArgumentException.
     */
    private static void assertSameType(Class<?> parcelledListType, Class<?> entryType) {
        if ((SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(parcelledListType, entryType, null, 153046865370129L).isSupported))
            return;
        if (!entryType.equals(parcelledListType)) {
            throw new IllegalArgumentException("Can't unparcel type " + entryType.getName() + " in list of type " + (parcelledListType != null ? parcelledListType.getName() : null));
        }
    }

    public List<MsgEntity> getEntries() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153051160337426L);
            if (result.isSupported) {
                return (List<MsgEntity>) result.result;
            }
        }
        return entries;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153059750272020L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // ORs together every entry's flags, so one entry that reports a file descriptor marks the
        // whole slice as containing one.
        List<MsgEntity> list = this.getEntries();
        int contents = 0;
        for (int i = 0; i < list.size(); ++i) {
            contents |= list.get(i).describeContents();
        }
        return contents;
    }

    public void writeEntity(MsgEntity item, Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(item, dest, Integer.valueOf(flags), this, 153068340206614L).isSupported) {
            return;
        }
        // writeParcelable writes the class name before the data. readParcelable on the reading
        // side uses that name to find the creator.
        dest.writeParcelable(item, flags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 153064045239317L).isSupported) {
            return;
        }
        try {
            final int N = this.entries.size();
            dest.writeInt(N);
            int i = 0;
            if (N > 0) {
                final Class<?> listElementClass = this.entries.get(0).getClass();
                // The size is checked before each entry, so the last inline entry can push the
                // parcel past 65536 bytes. For example, at 65000 bytes, one more whole entry is
                // still written.
                while (i < N && i < this.maxSize && dest.dataSize() < 65536) {
                    dest.writeInt(1);
                    MsgEntity entry = this.entries.get(i);
                    assertSameType(listElementClass, entry.getClass());
                    this.writeEntity(entry, dest, flags);
                    i++;
                }
                if (i < N) {
                    // A 0 tells the reader that the inline run ended before N, and that the binder
                    // follows immediately.
                    dest.writeInt(0);
                    // Entries that did not fit are handed out on request through this binder.
                    Binder retriever = new Binder() {
                        @Override
                        public boolean onTransact(int code, Parcel data, Parcel reply, int f) throws RemoteException {
                            if (SwordSwitches.switches2 != null) {
                                SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, Integer.valueOf(f), this, 153115584847889L);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                            }
                            // Only transaction code 1 is served. This equals
                            // IBinder.FIRST_CALL_TRANSACTION, which is the code the reader sends.
                            if (code != 1) return super.onTransact(code, data, reply, f);
                            // The reader sends the index of its first missing entry, so each call
                            // resumes where the previous reply stopped.
                            int i = data.readInt();
                            // Each reply is also capped near 64 KiB. For example, with N = 500 and
                            // 200 entries inline, a call with 200 might return entries 200 to 349
                            // and a trailing 0, which prompts another call with 350.
                            while (i < N && reply.dataSize() < 65536) {
                                reply.writeInt(1);
                                MsgEntity entry = MsgParceledListSlice.this.entries.get(i);
                                MsgParceledListSlice.assertSameType(listElementClass, entry.getClass());
                                // flags is the outer writeToParcel argument captured by the
                                // binder, so every reply uses the same write flags as the inline
                                // part.
                                MsgParceledListSlice.this.writeEntity(entry, reply, flags);
                                i++;
                            }
                            if (i < N) {
                                reply.writeInt(0);
                            }
                            return true;
                        }
                    };

                    // The binder reads from the live entries list on each call, so changing the
                    // list after writing changes what the reader receives.
                    dest.writeStrongBinder(retriever);
                }
            }
        } catch (Throwable t) {
            KGUncaughtHandler.sendCrashToBugTree(t);
        }
    }

    private MsgParceledListSlice(Parcel in, ClassLoader loader) {
        // The total count comes first. A count of zero leaves the list empty and nothing more is
        // read.
        final int N = in.readInt();
        entries = new ArrayList<>(N);
        if (N <= 0) {
            return;
        }

        int i = 0;
        try {
            // The count is checked before reading each marker, because the writer adds no 0 after
            // a complete inline run. A 0 marker means a binder follows.
            while (i < N && in.readInt() != 0) {
                entries.add(in.readParcelable(MsgEntity.class.getClassLoader()));
                i++;
            }
            if (i >= N) {
                return;
            }

            // This binder is only present when the inline run stopped early, which the writer
            // marks with a 0.
            final IBinder retriever = in.readStrongBinder();
            while (i < N) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                data.writeInt(i);
                try {
                    // Blocks until the other side replies. On a RemoteException, the entries
                    // received so far are kept and the constructor returns.
                    retriever.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                } catch (RemoteException e) {
                    Log.w(TAG, "Failure retrieving array; only received " + i + " of " + N, e);
                    return;
                }

                // Uses the same markers as the inline part: 1 before each entry, and 0 when the
                // reply is full but entries remain.
                while (i < N && reply.readInt() != 0) {
                    entries.add(reply.readParcelable(MsgEntity.class.getClassLoader()));
                    i++;
                }

                reply.recycle();
                data.recycle();
            }
        } catch (Throwable t) {
            // A failure here keeps every entry already added, so the list can end up shorter than
            // N.
            KGUncaughtHandler.sendCrashToBugTree(t);
        }
    }
}
