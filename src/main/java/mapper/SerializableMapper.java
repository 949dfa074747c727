/*
 * Converts Serializable objects to bytes and back with standard Java object serialization.
 * Encoding failures yield an empty array, and decoding failures or null input yield null, so
 * errors are printed rather than thrown.
 */
package mapper;

import com.zaltatro.android.cache.mapper.IByteMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableMapper implements IByteMapper<Serializable> {


    @Override
    public byte[] encode(Serializable data) {
        // A non-serializable field in the object graph makes writeObject throw
        // NotSerializableException, an IOException, which the catch below handles.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutput out = new ObjectOutputStream(bos)) {
            out.writeObject(data);
            byte[] serializedData = bos.toByteArray();
            return serializedData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding this empty array fails in the ObjectInputStream constructor, which needs a
        // stream header, so decode returns null for it.
        return new byte[0]; // 序列化失败返回空数组
    }

    @Override
    public Serializable decode(byte[] data) {
        if (data == null) return null;
        try (ByteArrayInputStream bis = new ByteArrayInputStream(data);
             ObjectInputStream in = new ObjectInputStream(bis)) {
            return (Serializable)in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null; // 反序列化失败返回空值
    }

}
