/*
 * Plain mutable record pairing a source method, given as class name, method name and descriptor
 * strings, with a destination method in the same three fields, plus an int strategy code; toString
 * prints every field, quoting strategy like the strings.
 */
package stub.registry;

public class StubStrategy {
    public String srcClassName;
    public String srcMethodName;
    public String srcMethodDesc;

    public int strategy;

    public String dstClassName;
    public String dstMethodName;
    public String dstMethodDesc;

    @Override
    public String toString() {
        return "StubStrategy{" +
                "srcClassName='" + srcClassName + '\'' +
                ", srcMethodName='" + srcMethodName + '\'' +
                ", srcMethodDesc='" + srcMethodDesc + '\'' +
                ", strategy='" + strategy + '\'' +
                ", dstClassName='" + dstClassName + '\'' +
                ", dstMethodName='" + dstMethodName + '\'' +
                ", dstMethodDesc='" + dstMethodDesc + '\'' +
                '}';
    }
}
