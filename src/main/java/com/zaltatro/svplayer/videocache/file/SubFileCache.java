/*
 * Stores the cached parts of a FileCache's file that begin at a nonzero byte offset, one part per
 * file. Each part lives in its own file next to the main file, named with its start offset. The
 * parts form a singly linked chain sorted by start offset. Calls to cache, readCache and hasCached
 * move along the chain to the last part that starts at or before the requested offset. The create
 * method picks or adds the part that should receive data at a new offset, and assembleLength walks
 * the chain to find how far contiguous data extends. The Cache methods append, read and complete
 * are not supported here and throw. When SwordSwitches.switches3 is non-null, each method first
 * offers the call to SwordProxy and returns early whenever it reports isSupported.
 */
package com.zaltatro.svplayer.videocache.file;

import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.Cache;
import com.zaltatro.svplayer.videocache.ProxyCacheException;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class SubFileCache implements Cache {

    /**
     * Goes between the main file name and the decimal start offset in a part's file name, and
     * parsing requires it.
     */
    public static final String OFFSET_PREFIX = ".b";

    /**
     * The owning cache supplies the base file name and directory, and link only joins parts that
     * share the same owner.
     */
    private final FileCache main;

    /**
     * Next part in the chain, whose startOffset is always greater than this one's when set through
     * link or create.
     */
    private SubFileCache next;
    private long startOffset;
    private File file;
    private RandomAccessFile dataFile;

    /**
     * Cached file length in bytes, used as the write and read limit; null means it must be re-read
     * from the file by updateLastLen.
     */
    private Long lastLen;

    /**
     * new
     */
    public SubFileCache(FileCache main, long startOffset) {
        this.main = main;
        this.startOffset = startOffset;
        // For a main file "abc.mp4" and offset 1000, the part file becomes
        // "abc.mp4.b1000.download" in the same directory.
        String fileName = makeSubTempFileName(main.getFileName(), startOffset);
        File parentFile = main.file.getParentFile();
        file = new File(parentFile, fileName);
        openDateFile();
        if (PlayerLog.isDebug)
            PlayerLog.i(FileCache.TAG, "new SubFileCache: " + startOffset + " of " + main.getFileName());
    }

    /**
     * open
     */
    public SubFileCache(FileCache main, File subFile) {
        this.main = main;
        this.file = subFile;
        // Recovers the offset from a name already on disk; a name that does not parse leaves
        // startOffset at 0, and isValid then reports the part as unusable.
        long offset = parseOffsetOfSubTempFileName(main.getFileName(), file.getName());
        if (offset > 0) {
            startOffset = offset;
        }
        openDateFile();
        if (PlayerLog.isDebug)
            PlayerLog.i(FileCache.TAG, "open SubFileCache: " + startOffset + " of " + main.getFileName() + ", length:" + lastLen);
    }

    private static String makeSubTempFileName(String mainFileName, long offset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mainFileName, offset, null, 232804407709211L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The suffix ".download" is 9 characters long, which is the count
        // parseOffsetOfSubTempFileName strips back off.
        return mainFileName + OFFSET_PREFIX + offset + ".download";
    }

    private boolean openDateFile() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232718508361759L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            // Opens read-write and creates the file if absent; on failure dataFile stays null, so
            // isOpened, length and cache treat the part as closed.
            dataFile = new RandomAccessFile(file, "rw");
            lastLen = dataFile.length();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static long parseOffsetOfSubTempFileName(String mainFileName, String fileFullName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(mainFileName, fileFullName, null, 232808702676508L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Needs room for the main name, at least one character of prefix and offset, and the
        // 9-character ".download" suffix.
        int subStringLength = mainFileName.length() + 9;
        if (fileFullName.length() <= subStringLength) {
            return -1;
        }
        // For "abc.mp4.b1000.download" with main name "abc.mp4", this takes characters 7 to 13,
        // giving ".b1000", and the parse below yields 1000.
        String mode = fileFullName.substring(mainFileName.length(), fileFullName.length() - 9);
        if(!mode.startsWith(OFFSET_PREFIX)) {
            return -1;
        }
        try {
            return Long.parseLong(mode.substring(OFFSET_PREFIX.length()));
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean updateLastLen(boolean force) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(force, this, 232739983198748L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // When force is true, the cached value is discarded so the length comes from the file
        // itself, which create relies on before comparing offsets.
        if (force) {
            lastLen = null;
        }
        if (lastLen == null) {
            long l = length();
            if (l == -1) {
                return false;
            }
            lastLen = l;
        }

        return true;
    }

    //计算从offset起连续缓存到的末尾位置
    public long assembleLength(long offset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(offset, this, 232791522807320L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        long len = length();
        if (len == -1) {
            //文件读取异常，当前offset失效
            return offset;
        }
        // If offset falls inside this part, it moves to this part's end; for start 1000 and length
        // 500, an offset of 1200 becomes 1500, and the next part, if it starts at 1500, can extend
        // it further.
        if (offset >= startOffset && startOffset + len > offset) {
            offset = startOffset + len;
        }
        if (next != null) {
            offset = next.assembleLength(offset);
        }

        return offset;
    }

    @Override
    public void append(byte[] data, int length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(data, length, this, 232752868100639L);
            if (result.isSupported) {
                return;
            }
        }
        throw new ProxyCacheException("SubFileCache.append unimplemented");
    }

    @Override
    public void append(long offset, byte[] data, int length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(offset, data, length, this, 232757163068440L);
            if (result.isSupported) {
                return;
            }
        }
        throw new ProxyCacheException("SubFileCache.append unimplemented");
    }

    @Override
    public void cache(long offset, byte[] data, int length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(offset, data, length, this, 232761458035737L);
            if (result.isSupported) {
                return;
            }
        }
        // Data beginning at or beyond the next part's start belongs to that part, so the call is
        // handed down the chain.
        if (next != null && next.startOffset <= offset) {
            next.cache(offset, data, length);
            return;
        }
        if (!isOpened()) {
            return;
        }
        long writeOffset = offset - startOffset;
        // Only writes that touch or overlap the current end are kept, which keeps each part free
        // of holes; with start 1000 and lastLen 500, data at 1400 with length 200 is written at
        // 400 and lastLen becomes 600, while data ending at or before 1500 is ignored as already
        // present.
        if (writeOffset > lastLen){
            return;
        }
        if (writeOffset < 0) {
            return;
        }
        if (writeOffset + length <= lastLen){
            return;
        }
        try {
            dataFile.seek(writeOffset);
            dataFile.write(data, 0, length);
            lastLen = writeOffset + length;
        } catch (IOException e) {
            PlayerLog.e(FileCache.TAG, "sub cache IOException:" + e.getMessage() +  " mIsOpened: " + isOpened() + " offset: " + offset + " length: " + length + "sub: " + startOffset);
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232774342937628L);
            if (result.isSupported) {
                return;
            }
        }
        // Closes this part's file and then every later part, but keeps the chain and files so they
        // can be reopened.
        if (dataFile != null) {
            try {
                dataFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataFile = null;
        }
        if (next != null) {
            next.close();
        }
    }

    @Override
    public void complete() throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232778637904925L);
            if (result.isSupported) {
                return;
            }
        }
        throw new ProxyCacheException("SubFileCache.complete unimplemented");
    }

    // 找到一个比该offset靠后的cache
    public SubFileCache create(long offset) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(offset, this, 232727098296857L);
            if (result.isSupported) {
                return (SubFileCache) result.result;
            }
        }
        // Moves to the last part starting at or before offset before deciding, so a new part is
        // only ever inserted directly after the part it would follow.
        if (next != null) {
            if (next.startOffset <= offset) {
                return next.create(offset);
            }
        }
        // A negative difference means offset lies before the head of the chain, which this chain
        // cannot hold.
        long diff = offset - getOffset();
        if (diff < 0) {
            return null;
        }
        if (!updateLastLen(true)) {
            //文件打开异常
            return null;
        }
        long mlen = lastLen;
        // An offset inside or right at the end of this part's data continues in this part; with
        // start 1000 and length 500, offsets up to 1500 return this, while 1800 gets a new part
        // inserted between this and the old next.
        if (diff <= mlen) {
            if (diff < mlen && PlayerLog.isDebug) {
                PlayerLog.i(FileCache.TAG, "SubFileCache cache old offset: " + offset + " in sub file [" + getOffset() + ", +" + mlen + ")");
            }
            return this;
        }

        SubFileCache cache = new SubFileCache(main, offset);
        if (next != null) cache.link(next);
        next = cache;
        return cache;
    }

    public void delete() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232800112741914L);
            if (result.isSupported) {
                return;
            }
        }
        // Closes and removes this part's file, then does the same for every following part and
        // cuts the chain, logging failures instead of throwing.
        try {
            if (dataFile != null) {
                try {
                    dataFile.close();
                } catch (IOException e) {
                    PlayerLog.e(FileCache.TAG, "sub cache delete close IOException:" + e.getMessage() +  " start offset: " + startOffset);
                }
                dataFile = null;
            }
            file.delete();
        } catch(Exception e) {
            PlayerLog.e(FileCache.TAG, "sub cache delete Exception:" + e.getMessage() +  " start offset: " + startOffset);
        }
        if (next != null) {
            next.delete();
            next = null;
        }
    }

    public SubFileCache getNext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232795817774617L);
            if (result.isSupported) {
                return (SubFileCache) result.result;
            }
        }
        return next;
    }

    public long getOffset() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232735688231451L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return startOffset;
    }

    @Override
    public boolean hasCached(long offset, long length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(offset, length, this, 232770047970331L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Routes to a later part when it starts at or before offset. Otherwise this part's end is
        // compared with length, and if that test fails, the check continues in the next part from
        // this part's end.
        if (next != null && next.startOffset <= offset) {
            return next.hasCached(offset, length);
        }
        if (PlayerLog.isDebug)
            PlayerLog.i(FileCache.TAG, "SubFileCache hasCached(" + offset + ", " + length +") on sub start " + startOffset + ", len " + lastLen);
        long subStart = getOffset();
        if (offset < subStart) {
            return false;
        }
        long subLen = length();
        if (subLen == -1) {
            return false;
        }
        long subEnd = subStart + subLen;
        if (subEnd > length ) {
            //在该块已经缓存完了
            return true;
        } else {
            //检查下块
            if (next != null) {
                return next.hasCached(subEnd, length);
            }
        }
        return false;
    }

    @Override
    public boolean isCompleted() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232782932872222L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public boolean isOpened() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232787227839519L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return dataFile != null;
    }

    public boolean isValid() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232722803329560L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A part counts as usable only with a positive start offset and an open file, so a part
        // whose name could not be parsed is excluded.
        return startOffset > 0 && dataFile != null;
    }

    //sub的长度
    @Override
    public long length() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 232744278166045L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Reads the live file size instead of lastLen, and returns -1 when the file is closed or
        // cannot be queried.
        if(isOpened()) {
            try {
                return dataFile.length();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    //在相连的链中设置 sub
    public boolean link(SubFileCache sub) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sub, this, 232731393264154L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Rejects null, parts of another owner and parts not starting after this one. Otherwise
        // sub goes in sorted order: it is passed further down when the current next starts
        // earlier. Otherwise it takes the next slot, provided the current next can be linked after
        // it.
        if (sub != null && main == sub.main && sub.startOffset > startOffset) {
            SubFileCache c = this.next;
            if (c == null) {
                next = sub;
            } else {
                if (c.startOffset < sub.startOffset) {
                    return c.link(sub);
                } else if (sub.link(c)) {
                    next = sub;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(buffer, offset, length, this, 232748573133342L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        throw new ProxyCacheException("SubFileCache.read unimplemented");
    }

    @Override
    public int readCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(buffer, offset, length, this, 232765753003034L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (next != null && next.startOffset <= offset) {
            return next.readCache(buffer,offset,length);
        }
        if (isOpened()) {
            // Uses the cached lastLen without forcing a re-read; cache keeps that value up to date
            // for writes made through this object.
            if (!updateLastLen(false)) {
                //文件打开异常
                return -1;
            }
            long readOffset = offset - startOffset;
            if (readOffset < 0 || readOffset >= lastLen) {
                return -1;
            }
            int readLength = length;
            // Clamps the read to the stored data; with start 1000, lastLen 500, offset 1400 and
            // length 200, the read begins at 400 and returns at most 100 bytes into buffer from
            // index 0.
            if (readOffset + length > lastLen) {
                readLength = (int) (lastLen - readOffset);
            }
            try {
                dataFile.seek(readOffset);
                return dataFile.read(buffer, 0, readLength);
            } catch (IOException e) {
                PlayerLog.e(FileCache.TAG, String.format("Error reading %d bytes with offset %d from sub[%d] file[%d bytes] to buffer[%d bytes]", readLength, offset, startOffset, length(), buffer.length));
            }
        }
        return -1;
    }

}
