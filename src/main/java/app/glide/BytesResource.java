package app.glide;

/**
 * The reported size is the byte length of the wrapped array.
 */
public class BytesResource extends com.bumptech.glide.load.engine.a_2<BytesHolder> {
    private final BytesHolder bytesHolder;

    public BytesResource(BytesHolder bytesHolder) {
        if (bytesHolder == null) {
            // Rejects a null holder here, so get() never returns null.
            throw new NullPointerException("Bytes must not be null");
        }
        this.bytesHolder = bytesHolder;
    }

    @Override
    public BytesHolder get() {
        return bytesHolder;
    }

    @Override
    public void b() {
    }

    @Override
    public int getSize() {
        return bytesHolder.getBytes().length;
    }
}
