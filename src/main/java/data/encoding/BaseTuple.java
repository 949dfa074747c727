package data.encoding;

import smile.data.Tuple;

/**
 * Base class of tuples.
 *
 */
public abstract class BaseTuple implements Tuple {

    /**
     * The text form comes entirely from schema().toString(this), not from anything in this class.
     */
    @Override
    public String toString() {
        return schema().toString(this);
    }
}
