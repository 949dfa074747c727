package data.field;

import java.io.Serializable;
import java.util.Objects;

import ml.measure.NominalLevels;
import smile.data.measure.Measure;
import smile.data.type.DataType;

/**
 * Immutable description of one column: name, data type and an optional measure. Equality covers
 * all three, with a null measure equal only to a null measure.
 */
public class StructField implements Serializable {

  /** Field name. */
  public final String name;
  /** Data type of field. */
  public final DataType type;
  /** Field measure. */
  public final Measure measure;

  public StructField(String name, DataType type) {
    this(name, type, null);
  }

  public StructField(String name, DataType type, Measure measure) {
    // A NominalLevels measure is accepted only when the type is integral; any other measure, or
    // null, skips the check.
    if (measure instanceof NominalLevels && !type.isIntegral())
      throw new IllegalArgumentException(String.format("%s values cannot be of measure %s", type, measure));

    this.name = name;
    this.type = type;
    this.measure = measure;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof StructField) {
      StructField f = (StructField) o;
      return name.equals(f.name) && type.equals(f.type) && Objects.equals(measure, f.measure);
    }
    return false;
  }

  /**
   * Returns the string format of a field value of this type.
   * @param o the field value object, may be null.
   * */
  public String format(Object o) {
    if (o == null) return "null";

    Measure m = measure;
    // A measure, when present, decides how the value is printed; the type is used only when there
    // is none.
    if (m != null) {
      return m.toString(o);
    } else {
      return type.toString(o);
    }
  }

  @Override
  public String toString() {
    Measure m = measure;
    if (m != null)
      return String.format("%s: %s %s", name, type, m);
    else
      return String.format("%s: %s", name, type);
  }
}
