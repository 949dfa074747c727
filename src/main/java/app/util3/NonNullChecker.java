package app.util3;

/**
 * 业务功能对象非空校验
 *
 */
public final class NonNullChecker {

    /**
     * 校验对象是否非空，如果空则抛出NPE
     *
     * @param object
     *        待校验对象
     * @param field
     *        实际业务意义的字段
     * @param <T>
     *        对象类型
     * @return T
     *         非空对象
     */
    public static <T> T checkNotNull(T object, String field) {
        // The field name becomes the exception message, so the caller can tell which value was
        // missing.
        if (object == null) {
            throw new NullPointerException(field);
        }
        return object;
    }
}
