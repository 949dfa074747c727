package app.util13;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

public class PropertiesParser {
    // Parser states.
    private static final int NONE = 0, SLASH = 1, UNICODE = 2, CONTINUE = 3, KEY_DONE = 4, IGNORE = 5;

    public static synchronized HashMap<Object, Object> load(Reader in) throws IOException {
        HashMap<Object, Object> properties = new HashMap<>();
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        char[] buf = new char[40];
        int nextChar, len, curChar;
        BufferedReader bufferedIn = new BufferedReader(in);

        boolean firstChar = true;
        int off = -1; // key length, -1 until the separator is found
        len = 0;
        int state = NONE;
        int unicode = 0; // The UTF-16 code unit being accumulated.
        int digits = 0; // The number of hex digits scanned for the code unit.
        while (true) {
            if ((nextChar = bufferedIn.read()) == -1) {
                break;
            }
            curChar = (char) nextChar;
            if (len == buf.length) {
                char[] newBuf = new char[buf.length * 2];
                System.arraycopy(buf, 0, newBuf, 0, len);
                buf = newBuf;
            }
            if (state == UNICODE) {
                int digit = Character.digit(curChar, 16);
                if (digit >= 0) {
                    unicode = (unicode << 4) + digit;
                    if (++digits < 4) {
                        continue;
                    }
                } else if (digits <= 4) {
                    throw new IllegalArgumentException(
                            "Invalid Unicode sequence: illegal character");
                }
                buf[len++] = (char) unicode;
                if (curChar != '\n') {
                    state = NONE;
                    continue;
                }
                state = NONE;
            }
            if (state == SLASH) {
                state = NONE;
                switch (curChar) {
                    case '\n':
                        // Ignore whitespace on the next line.
                        state = IGNORE;
                        continue;
                    case '\r':
                        // Look for a following \n.
                        state = CONTINUE;
                        continue;
                    case 'b':
                        curChar = '\b';
                        break;
                    case 'f':
                        curChar = '\f';
                        break;
                    case 'n':
                        curChar = '\n';
                        break;
                    case 'r':
                        curChar = '\r';
                        break;
                    case 't':
                        curChar = '\t';
                        break;
                    case 'u':
                        state = UNICODE;
                        unicode = digits = 0;
                        continue;
                }
            } else {
                switch (curChar) {
                    case ':':
                    case '=':
                        if (off == -1) {
                            off = len;
                            state = NONE;
                            continue;
                        }
                        break;
                    case '\\':
                        if (state == KEY_DONE) {
                            off = len;
                        }
                        state = SLASH;
                        continue;
                    case '\n':
                        if (state == CONTINUE) {
                            // The \r\n case.
                            state = IGNORE;
                            continue;
                        }
                    // fall-through
                    case '\r':
                        if (len > 0 || (len == 0 && off == 0)) {
                            String result;
                            if (off == -1) {
                                off = len;
                            }
                            result = new String(buf, 0, len);
                            properties.put(result.substring(0, off), result.substring(off));
                        }
                        off = -1;
                        len = 0;
                        state = NONE;
                        firstChar = true;
                        continue;
                    case '#':
                    case '!':
                        if (firstChar) {
                            do {
                                if ((nextChar = bufferedIn.read()) == -1) {
                                    break;
                                }
                                curChar = (char) nextChar;
                            } while (curChar != '\r' && curChar != '\n');
                            continue;
                        }
                        break;
                }
                if (Character.isWhitespace(curChar)) {
                    if (state == CONTINUE) {
                        state = IGNORE;
                    }
                    // if key length == 0 or value length == 0
                    if (len == 0 || len == off || state == IGNORE) {
                        continue;
                    }
                    // if no separator was found yet, whitespace ends the key
                    if (off == -1) {
                        state = KEY_DONE;
                        continue;
                    }
                }
                if (state == IGNORE || state == CONTINUE) {
                    state = NONE;
                }
            }
            firstChar = false;
            if (state == KEY_DONE) {
                off = len;
                state = NONE;
            }
            buf[len++] = (char) curChar;
        }
        if (state == UNICODE && digits <= 4) {
            throw new IllegalArgumentException(
                    "Invalid Unicode sequence: expected format \\uxxxx");
        }
        if (off == -1 && len > 0) {
            off = len;
        }
        if (off >= 0) {
            String result = new String(buf, 0, len);
            Object key = result.substring(0, off);
            Object value = result.substring(off);
            properties.put(key, state == SLASH ? value + "\u0000" : value);
        }
        return properties;
    }
}
