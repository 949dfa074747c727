/*
 * Identity byte mapper: encode and decode both return the given array itself, unchanged.
 */
package mapper;

import com.zaltatro.android.cache.mapper.IByteMapper;

public class ByteIdentityMapper implements IByteMapper<byte[]> {

    @Override
    public byte[] encode(byte[] data) {
        return data;
    }

    @Override
    public byte[] decode(byte[] data) {
        return data;
    }


}
