/*
 * Serializes an org.json JSONObject into a compact JSON string by walking it recursively and
 * appending tokens to one StringBuilder. A stack of integer scope codes tracks whether the writer
 * is inside an empty or non-empty array or object, or just after a key. beforeName and beforeValue
 * read that stack to place commas and colons and to reject calls made out of order. Strings go
 * through writeString, except string values under keys registered with markKeyAsString, which
 * writeStringValue escapes through StringUtils2.escapeUnicode. stringify is the entry point and
 * turns any failure into a null result.
 */
package org.json.kg;

import android.util.Log;

import com.zaltatro.common.utils.KGLog;

import app.util6.StringUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KGJSONStringer {
    /**
     * Accumulates the whole document. open uses its length to detect a second top-level root, and
     * nothing in this class ever clears it.
     */
    final StringBuilder output = new StringBuilder();
    /**
     * Scope codes: 0 is an empty array, 1 an array with values, 2 an empty object, 3 a written key
     * awaiting its value, and 4 an object with members. The top entry is the innermost open
     * container.
     */
    private final List<Integer> scopeStack = new ArrayList<>();
    /**
     * Always null, so newline appends nothing, the output has no line breaks, and beforeValue
     * writes a bare colon.
     */
    private final String indent = null;
    /**
     * Key names whose String values go through writeStringValue. Matching is by name at any
     * nesting depth, since writeObject recurses through writeValue.
     */
    private final HashSet<String> stringKeys = new HashSet<>();

    /**
     * Source-only retention, so the annotation leaves no trace in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {
    }

    /**
     * The set absorbs duplicates. A key must be marked before stringify runs for it to take
     * effect.
     */
    public void markKeyAsString(String key) {
        this.stringKeys.add(key);
    }

    /**
     * Allowed only in an object with no pending key. After a member (4) a comma is written first,
     * and in an empty object (2) none is. Moving to 3 makes the next value emit a colon. A second
     * name with no value in between finds 3 and throws.
     */
    private void beforeName() throws JSONException {
        int peekScope = peekScope();
        if (peekScope == 4) {
            this.output.append(',');
        } else if (peekScope != 2) {
            throw new JSONException("Nesting problem");
        }
        newline();
        replaceTop(3);
    }

    /**
     * With an empty stack nothing is checked, but open already blocks a second root and writeValue
     * rejects bare top-level values. In an array, the first value flips 0 to 1 and later values
     * get a comma. After a key, the colon is written and the object moves to 4. Code 5 passes
     * unchanged, and any other code, such as an object still waiting for a name, throws.
     */
    private void beforeValue() throws JSONException {
        if (!this.scopeStack.isEmpty()) {
            int peekScope = peekScope();
            if (peekScope == 0) {
                replaceTop(1);
                newline();
            } else if (peekScope == 1) {
                this.output.append(',');
                newline();
            } else if (peekScope == 3) {
                StringBuilder sb = this.output;
                sb.append(this.indent == null ? ":" : ": ");
                replaceTop(4);
            } else if (peekScope != 5) {
                throw new JSONException("Nesting problem");
            }
        }
    }

    /**
     * Writes a line break plus one indent per open scope, but only when indent is set.
     */
    private void newline() {
        if (this.indent != null) {
            this.output.append("\n");
            for (int i = 0; i < this.scopeStack.size(); i++) {
                this.output.append(this.indent);
            }
        }
    }

    public KGJSONStringer beginArray() throws JSONException {
        return open(0, "[");
    }

    public KGJSONStringer endArray() throws JSONException {
        return close(0, 1, "]");
    }

    public KGJSONStringer beginObject() throws JSONException {
        return open(2, "{");
    }

    public KGJSONStringer endObject() throws JSONException {
        return close(2, 4, "}");
    }

    /**
     * empty is the scope code pushed for the new container. beforeValue runs before the push, so
     * any comma or colon belongs to the enclosing scope.
     */
    KGJSONStringer open(int empty, String openBracket) throws JSONException {
        if (this.scopeStack.isEmpty() && this.output.length() > 0) {
            throw new JSONException("Nesting problem: multiple top-level roots");
        }
        beforeValue();
        this.scopeStack.add(Integer.valueOf(empty));
        this.output.append(openBracket);
        return this;
    }

    /**
     * Accepts the container whether it is empty or not; a dangling key (3) or the wrong container
     * type throws. The scope is popped before newline, so the closing bracket would sit at the
     * parent's depth. Example: endObject on a stack of [2] pops it and appends }, giving {}.
     */
    KGJSONStringer close(int empty, int nonempty, String closeBracket) throws JSONException {
        int peekScope = peekScope();
        if (peekScope != nonempty && peekScope != empty) {
            throw new JSONException("Nesting problem");
        }
        List<Integer> list = this.scopeStack;
        list.remove(list.size() - 1);
        if (peekScope == nonempty) {
            newline();
        }
        this.output.append(closeBracket);
        return this;
    }

    /**
     * Throws on an empty stack, which is how name, endArray and endObject fail outside any
     * container.
     */
    private int peekScope() throws JSONException {
        if (!this.scopeStack.isEmpty()) {
            List<Integer> list = this.scopeStack;
            return list.get(list.size() - 1).intValue();
        }
        throw new JSONException("Nesting problem");
    }

    private void replaceTop(int topOfStack) {
        List<Integer> list = this.scopeStack;
        list.set(list.size() - 1, Integer.valueOf(topOfStack));
    }

    private void writeString(String value) {
        this.output.append("\"");
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            if (!(charAt == 12 || charAt == 13)) {
                if (!(charAt == '\"' || charAt == '/' || charAt == '\\')) {
                    switch (charAt) {
                        case '\b':
                            this.output.append("\\b");
                            break;
                        case '\t':
                            this.output.append("\\t");
                            break;
                        case '\n':
                            this.output.append("\\n");
                            break;
                        default:
                            if (charAt <= 31) {
                                this.output.append(String.format("\\u%04x", new Object[]{Integer.valueOf(charAt)}));
                                break;
                            } else {
                                this.output.append(charAt);
                                break;
                            }
                    }
                } else {
                    this.output.append('\\').append(charAt);
                }
            } else if (charAt == 13) {
                this.output.append("\\r");
            } else {
                this.output.append("\\f");
            }
        }
        this.output.append("\"");
    }

    /**
     * Runs its own beforeValue because it bypasses writeValue. The escaping comes from
     * StringUtils2.escapeUnicode instead of writeString.
     */
    private void writeStringValue(String value) throws JSONException {
        beforeValue();
        this.output.append("\"");
        this.output.append(StringUtils2.escapeUnicode(value));
        this.output.append("\"");
    }

    /**
     * The key text goes through writeString. Its value must be written next, or the following name
     * call throws.
     */
    public KGJSONStringer name(String name) throws JSONException {
        if (name != null) {
            beforeName();
            writeString(name);
            return this;
        }
        throw new JSONException("Names must be non-null");
    }

    /**
     * Nested JSONArray and JSONObject values recurse, and their open call handles separators.
     * null, Boolean and JSONObject.NULL are appended in their string form, numbers go through
     * JSONObject.numberToString, and anything else is written as a quoted toString. An empty stack
     * throws, so only containers can be roots.
     */
    private KGJSONStringer writeValue(Object value) throws JSONException {
        if (this.scopeStack.isEmpty()) {
            throw new JSONException("Nesting problem");
        } else if (value instanceof JSONArray) {
            writeArray((JSONArray) value);
            return this;
        } else if (value instanceof JSONObject) {
            writeObject((JSONObject) value);
            return this;
        } else {
            beforeValue();
            if (value == null || (value instanceof Boolean) || value == JSONObject.NULL) {
                this.output.append(value);
            } else if (value instanceof Number) {
                this.output.append(JSONObject.numberToString((Number) value));
            } else {
                writeString(value.toString());
            }
            return this;
        }
    }

    /**
     * Elements are written in index order. String elements always use writeString, even inside an
     * array held under a marked key.
     */
    private void writeArray(JSONArray array) throws JSONException {
        beginArray();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            writeValue(array.get(i));
        }
        endArray();
    }

    /**
     * Members follow the order of JSONObject.keys(). Trace for {"a":1}: the { pushes 2, name
     * writes "a" and sets 3, the value writes a colon and 1 and sets 4, and endObject sees 4 and
     * closes, giving {"a":1}.
     */
    private void writeObject(JSONObject object) throws JSONException {
        beginObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Object obj = object.get(next);
            name(next);
            // Keys marked via markKeyAsString get their string values written through the unicode escaper
            if (!(obj instanceof String) || !this.stringKeys.contains(next)) {
                writeValue(obj);
            } else {
                writeStringValue((String) obj);
            }
        }
        endObject();
    }

    @Override
    public String toString() {
        // Returns null, not an empty string, when nothing has been written.
        return this.output.length() == 0 ? null : this.output.toString();
    }

    /**
     * Exceptions are logged only when KGLog.loggingActive is set, then swallowed, and null is
     * returned. output is never reset, so a second call on the same instance fails the
     * multiple-roots check in open and also returns null; use one instance per object.
     */
    public String stringify(JSONObject jsonObject) {
        try {
            writeObject(jsonObject);
            return toString();
        } catch (Exception e) {
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("KGJSONStringer", "writeJSONObject e:" + Log.getStackTraceString(e));
            }
            return null;
        }
    }
}
