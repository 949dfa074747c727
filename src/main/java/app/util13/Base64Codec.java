/*
 * Converts between bytes and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. encode cuts the input into three-byte blocks and encodeBlock turns each block into four
 * characters, padding a short final block. decode reverses this four characters at a time, with
 * fromBase64Char and toBase64Char mapping between characters and six-bit values.
 */
package app.util13;

/**
 * 自定义base 64算法
 */
public class Base64Codec {

    /**
     * Input must be non-empty, since the padding scan reads the last character, and its length
     * must be a multiple of four, since each pass reads four characters.
     */
    public static byte[] decode(String encodeStr) {
        int paddingLen = 0;
        int i = encodeStr.length() - 1;
        while (encodeStr.charAt(i) == '=') {
            paddingLen++;
            i--;
        }
        //将四个字节的base64码转换成三个字节的原码
        byte[] data = new byte[encodeStr.length() * 6 / 8 - paddingLen];
        int group = 0;
        int j = 0;
        while (j < encodeStr.length()) {
            int b64rawCode = (fromBase64Char(encodeStr.charAt(j)) << 18)
                    + (fromBase64Char(encodeStr.charAt(j + 1)) << 12)
                    + (fromBase64Char(encodeStr.charAt(j + 2)) << 6)
                    + fromBase64Char(encodeStr.charAt(j + 3));
            //取出三个byte
            for (int k = 0; k < 3; k++) {
                if (group + k >= data.length) {
                    break;
                }
                data[group + k] = (byte) ((b64rawCode >> ((2 - k) * 8)) & 255);
            }
            group += 3;
            j += 4;
        }
        return data;
    }

    public static String encode(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        while (i < data.length) {
            char[] chars = encodeBlock(data, i);
            buffer.append(chars);
            i += 3;
        }
        return buffer.toString();
    }

    /*base64的编码基于字典
     * b"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
     * 此处将编码填充逻辑（等于号） 一并实现*/
    protected static char[] encodeBlock(byte[] octets, int start) {
        //超出三字节则只读取三个byte了
        //剩余1个byte 填充两个等号，
        //剩余2个byte 填充一个等号
        int numBytes = Math.min(octets.length - start - 1, 2);
        int i = 0, j = 0, triplet = 0;
        for (i = 0; i <= numBytes; i++) {
            int octet = octets[start + i];
            // Java bytes are signed, so adding 256 brings each octet into 0 to 255 before it is
            // shifted into the 24-bit triplet.
            if (octet < 0) {
                octet += 256;
            }
            //依次放入24位整数的高、中、低字节
            triplet += (octet << ((2 - i) * 8));
        }
        char[] encodeCharArr = new char[4];
        for (j = 0; j < 4; j++) {
            int index = (triplet >>> ((3 - j) * 6)) & 63;
            encodeCharArr[j] = toBase64Char(index);
        }
        //如果小于三个byte 尾部直接填充等号
        if (numBytes < 1) {
            encodeCharArr[2] = '=';
        }
        if (numBytes < 2) {
            encodeCharArr[3] = '=';
        }
        return encodeCharArr;
    }

    protected static char toBase64Char(int val) {
        //A B C ....Z
        if (val >= 0 && val <= 25) {
            return (char) (val + 65);
        }

        //a......z
        else if (val >= 26 && val <= 51) {
            return (char) (val + 71);
        }

        //0......9
        else if (val >= 52 && val <= 61) {
            return (char) (val - 4);
        }

        //+
        else if (val == 62) {
            return '+';
        }
        // /
        else if (val == 63) {
            return '/';
        }
        return '?';
    }

    protected static int fromBase64Char(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }
        if (c >= 'a' && c <= 'z') {
            return c - 71;
        }
        if (c >= '0' && c <= '9') {
            return c + 4;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        if (c == '=') {
            return 0;
        }
        return -1;
    }

}
