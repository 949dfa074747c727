package data.encoding;

/** Encoding type.
 *
 */
public enum ImputeMethod {
    /** Level encoding. */
    LEVEL,
    /** Dummy encoding. */
    DUMMY,
    /** One-hot encoding. */
    ONE_HOT,
}
