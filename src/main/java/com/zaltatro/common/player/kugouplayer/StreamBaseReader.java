/*
 * Java front for a native stream reader whose operations (init, open, read, seek, size, close,
 * release) are forwarded to JNI methods. Instances exist only through getInstance, which returns
 * null when the native library fails to load. The constructor hands native code a weak reference
 * to the new object. The two read methods allocate a direct buffer of the requested size for
 * native_read, then return the bytes read as an array or as a buffer limited to that count. Each
 * public method first offers the call to SwordProxy, whose result wins when it reports the call
 * supported.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class StreamBaseReader
{
    /**
     * No Java code in this class reads or writes this field; only native code can use it.
     */
    private long mNativeContext;

    private StreamBaseReader()
    {
        // A WeakReference on its own does not keep this object reachable, so the native side can
        // refer back to it without holding it alive.
        native_setup(new WeakReference<>(this));
    }

    public static StreamBaseReader getInstance()
    {
        if (SwordSwitches.switches2 != null)
        {
            // The receiver is null because the method is static.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 124657131120151L);
            if (result.isSupported)
            {
                return (StreamBaseReader) result.result;
            }
        }
        // When loading fails, no reader is built and the method returns null, so callers must
        // check for it.
        boolean libLoaded = LibraryManager.loadLibrary();

        StreamBaseReader reader = null;
        if (libLoaded)
        {
            reader = new StreamBaseReader();
        }

        return reader;
    }

    private native void native_close();

    private native int native_init(long fileSize);

    private native int native_open();

    private native int native_read(ByteBuffer buffer, int size);

    private native void native_release();

    private native long native_seek(long offset, int whence);

    private native void native_setup(Object stream_base_reader_this);

    private native long native_size();

    public void close()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124674310989843L).isSupported)
        {
            return;
        }
        native_close();
    }

    public int init(long fileSize)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileSize, this, 124665721055249L);
            if (result.isSupported)
            {
                return ((Integer) result.result).intValue();
            }
        }
        return native_init(fileSize);
    }

    public int open()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124670016022546L);
            if (result.isSupported)
            {
                return ((Integer) result.result).intValue();
            }
        }
        return native_open();
    }

    public byte[] read(int size)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 124678605957140L);
            if (result.isSupported)
            {
                return (byte[]) result.result;
            }
        }
        // 负数直接返回null
        if (size < 0)
        {
            // Rejecting negative sizes here also avoids allocateDirect, which throws
            // IllegalArgumentException for a negative capacity.
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(size);

        byte[] bytes;

        if (size == 0)
        {
            // 读取长度为0，直接return
            bytes = new byte[0];
        }
        else {
            // A negative return means the read failed, and the method then returns null rather
            // than an empty array.
            int readSize = native_read(buffer, size);

            if (readSize < 0) {

                return null;
            }

            bytes = new byte[readSize];

            // Copies readSize bytes from the buffer's position, e.g. size 4096 and readSize 1000
            // give a 1000-byte array; a readSize above the capacity would throw
            // BufferUnderflowException.
            buffer.get(bytes);
        }

        return bytes;
    }

    public ByteBuffer readAsByteBuffer(int size)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 124682900924437L);
            if (result.isSupported)
            {
                return (ByteBuffer) result.result;
            }
        }
        // 负数直接返回null
        if (size < 0)
        {
            return null;
        }

        // Unlike read, a size of zero or more never yields null here: a zero size and a failed
        // read both return a buffer with nothing remaining.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);

        if (size == 0)
        {
            // 读取长度为0，直接return
            buffer.limit(0);
        }
        else
        {
            // 真实读取
            int readSize = native_read(buffer, size);

            if (readSize < 0)
            {
                buffer.limit(0);
            }
            else
            {
                // Position 0 and limit readSize make remaining() equal the bytes read, e.g. size
                // 4096 and readSize 1000 give position 0 and limit 1000; a readSize above the
                // capacity would make limit throw.
                buffer.position(0);

                buffer.limit(readSize);
            }
        }

        return buffer;
    }

    public void release()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124661426087952L).isSupported)
        {
            return;
        }
        native_release();
    }

    public long seek(long offset, int whence)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy2Arg(offset, whence, this, 124687195891734L);
            if (result.isSupported)
            {
                return ((Long) result.result).longValue();
            }
        }
        // Offset and whence go to native code unchanged, and the returned long comes straight from
        // native_seek.
        return native_seek(offset, whence);
    }

    public long size()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124691490859031L);
            if (result.isSupported)
            {
                return ((Long) result.result).longValue();
            }
        }
        // The length comes straight from native_size with no Java-side caching.
        return native_size();
    }
}
