package media;

/**
 * The kind of an encoded packet that an encoder hands to the muxer (MediaEncoder.writeSampleData);
 * the video encoder marks its packets VIDEO.
 */
public enum EncodedPacket {
    /**
     * The sole constant, so every packet tagged here counts as video.
     */
    VIDEO
}
