/*
 * Chains Glide transformations: transform passes each step's output to the next in list order, and
 * getId concatenates their ids once and caches the string. An intermediate resource is recycled
 * once the following step returns a different one, while the caller's input is never recycled.
 */
package transform;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;

/**
 * 按顺序依次执行多个{@link Transformation}的组合变换。
 */
public class MultiTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> transformations;

    private String cachedId;

    /**
     * @param transformations 按顺序执行的{@link Transformation}，至少需要一个
     */
    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }

        // The list is backed by the varargs array and keeps the caller's order.
        this.transformations = Arrays.asList(transformations);
    }

    /**
     * 标识符，由该{@link MultiTransformation}下所有{@link Transformation}的{@link Transformation#getId()}依次拼接而成
     */
    @Override
    public String getId() {
        if (cachedId == null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Transformation<T> transformation : transformations) {
                stringBuilder.append(transformation.getId());
            }
            // Example: ids a and b give ab; the result is kept, so later changes to a step's id
            // are not seen.
            cachedId = stringBuilder.toString();
        }
        return cachedId;
    }

    /**
     * 按顺序执行提供的每一项{@link Transformation}，中间产生的资源在不再使用时会被释放
     *
     * @param resource 需要变换的{@code Resource}
     * @param outWidth 变换完最终得到的目标宽度
     * @param outHeight 变换完最终得到的目标高度
     * @return 变换后的{@code Resource}
     */
    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;

        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // Example, input R and steps returning A, A, B: A survives step two because it equals
            // the new result, is recycled after step three, and B is returned; R is left alone.
            if (previous != null
                    && !previous.equals(resource)
                    && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }
}
