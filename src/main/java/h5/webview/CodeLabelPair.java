/*
 * Pairs a public integer code with a label string, filled in by the constructor.
 */
package h5.webview;

public class CodeLabelPair {
    public int mCode;
    public String mLabel;

    public CodeLabelPair(int code, String label) {
        mCode = code;
        mLabel = label;
    }
}
