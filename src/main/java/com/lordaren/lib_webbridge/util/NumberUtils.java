/*
 * Parses numeric strings with fallbacks, draws random numbers, and converts bytes, colors and
 * sizes. It also formats counts, distances and money as short display strings. Most cut* and get*
 * formatters compare the input against the power-of-ten constants and divide by one of them. They
 * keep a single truncated decimal digit, drop it when it is zero, and add a unit suffix. The
 * methods share no mutable state and may be called in any order.
 */
package com.lordaren.lib_webbridge.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * Powers of ten from 10^2 to 10^8 (100 through 100000000), used as thresholds and divisors by
     * the formatters.
     */
    private final static int NUM_B = (int) Math.pow(10, 2);
    private final static int NUM_K = (int) Math.pow(10, 3);
    private final static int NUM_W = (int) Math.pow(10, 4);
    private final static int NUM_OW = (int) Math.pow(10, 5);
    private final static int NUM_OO = (int) Math.pow(10, 6);
    private final static int NUM_KW = (int) Math.pow(10, 7);
    private final static int NUM_Y = (int) Math.pow(10, 8);


    public static int parseInt(String strInt) {
        return parseInt(strInt, 0);
    }

    public static int randomInt(int maxInclud) {
        return randomInt(0, maxInclud);
    }

    public static long randomLong(long minInclud, long maxInclud) {
        // Both ends are inclusive: Math.random() is in [0, 1), so for 1 to 6 the product with 6
        // floors to 0..5 and the result is 1..6.
        return minInclud + (long) (Math.random() * (maxInclud - minInclud + 1));
    }

    public static int randomInt(int minInclud, int maxInclud) {
        return minInclud + (int) (Math.random() * (maxInclud - minInclud + 1));
    }

    public static long randomLong(long maxInclud) {
        return randomLong(0, maxInclud);
    }

    public static int parseInt(String strInt, int defValue) {
        if (TextUtils.isEmpty(strInt)) {
            return defValue;
        } else {
            // isDigitsOnly rejects signs, so negative input returns the default. Digit strings too
            // large for int also return the default.
            try {
                return TextUtils.isDigitsOnly(strInt) ? Integer.parseInt(strInt) : defValue;
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    public static long parseLong(String strLong) {
        return parseLong(strLong, 0);
    }

    /**
     * Same rules as parseInt: a sign or any non-digit gives defValue, and digits beyond the long
     * range raise NumberFormatException, which also gives defValue.
     */
    public static long parseLong(String strLong, long defValue) {
        if (TextUtils.isEmpty(strLong)) {
            return defValue;
        } else {
            try {
                return TextUtils.isDigitsOnly(strLong) ? Long.parseLong(strLong) : defValue;
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    public static double parseDouble(String strDouble, double defValue) {
        if (TextUtils.isEmpty(strDouble)) {
            return defValue;
        } else {
            // The pattern check keeps Double.parseDouble from throwing; forms it rejects, such as
            // the exponent in 1e5, give defValue.
            return isDoubleOrFloat(strDouble) ? Double.parseDouble(strDouble) : defValue;
        }
    }

    /**
     * 使用正则表达式来判断字符串是否为数字
     * <p>
     * method desc：
     *
     * @param str
     * @return boolean 返回类型
     */
    public static boolean isDoubleOrFloat(String str) {
        // Accepts an optional sign and digits with at most one dot, such as "1.", ".5" or
        // "-2.3".
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
        // matches() needs the whole string to fit the pattern, which is compiled again on each
        // call.
        return pattern.matcher(str).matches();
    }

    public static short[] byteArray2ShortArray(byte[] byteArray, int length) {

        // Reads length little-endian pairs; a null or too-short array gives null.
        if (byteArray == null || byteArray.length < length * 2) {
            return null;
        }
        short[] shortArray = new short[length];

        for (int i = 0; i < length; i++) {
            short res = 0;
            int a0 = byteArray[2 * i] & 0xFF;
            int a1 = byteArray[2 * i + 1] & 0xFF;
            // The second byte of each pair becomes the high byte: bytes 0x34, 0x12 give 0x1234.
            res = (short) (res | a1);
            res <<= 8;
            res = (short) (res | a0);
            shortArray[i] = res;
        }
        return shortArray;
    }

    public static int makeAlphaColor(int baseColor, int alpha) {
        // Keeps the low 24 RGB bits and puts alpha in the top byte: 0xFF336699 with alpha 0x80
        // gives 0x80336699.
        int color = baseColor & 0xFFFFFF;
        int alphaBits = alpha << 24;
        return (color | alphaBits);
    }

    public static float __sp2px(float sp) {
        // A fixed factor of 3 is used, not the device's display density.
        float scaledDensity = 3.0F;
        return sp * scaledDensity;
    }

    public static int __dip2px(double dipValue) {
        double scale = 3.0;
        // Uses the same fixed factor of 3 and adds 0.5 before truncating to round: 10.2 gives 30.6
        // + 0.5 = 31.1, so 31.
        return (int) (dipValue * scale + 0.5f);
    }

    public static String padLeft(int num, int length, char padChar) {
        String numStr = String.valueOf(num);
        String padStr = "";
        // Pads only when the digits are shorter than length: padLeft(7, 3, '0') gives "007", and a
        // longer number is returned unpadded.
        for (int i = 0; i < length - numStr.length(); i++) {
            padStr = padStr + padChar;
        }
        return padStr + numStr;
    }

    /**
     * 数字转为XXw显示<br>
     *
     * @param num
     * @return
     */
    public static String getNormalNum(long num) {
        String meaningNum = "";
        if (num < NUM_W) {
            meaningNum = String.valueOf(num);
        } else if (num < NUM_Y) {
            // Integer part in units of 10^4 plus one truncated decimal from the thousands digit:
            // 123456 gives 12 and 3456 / 1000 = 3, so "12.3万", while 120500 gives "12万".
            long meaningInt = num / NUM_W;
            long meaningFrecAndDouble = (num % NUM_W) / NUM_K;
            if (meaningFrecAndDouble == 0) {
                meaningNum += meaningInt;
            } else {
                meaningNum += meaningInt;
                meaningNum += ".";
                meaningNum += meaningFrecAndDouble;
            }
            meaningNum += "万";
        } else {
            long meaningInt = num / NUM_Y;
            // Same scheme in units of 10^8: 250000000 gives 2 and 5, so "2.5亿".
            long meaningFrecAndDouble = (num % NUM_Y) / NUM_KW;
            if (meaningFrecAndDouble == 0) {
                meaningNum += meaningInt;
            } else {
                meaningNum += meaningInt;
                meaningNum += ".";
                meaningNum += meaningFrecAndDouble;
            }
            meaningNum += "亿";
        }

        return meaningNum;
    }

    /**
     * 数字转为3.1W，1.5W显示<br>
     *
     * @param num
     * @return
     */
    public static String getListenerStandedNum(long num) {
        String stringNum = "";
        long meanNum = 0;
        long quotient = 0;
        long remainder = 0;

        // Values up to and including 10^8 are shown in full; above that, 123456789 gives 12345 and
        // 6789 / 1000 = 6, so "12345.6w".
        if (num <= NUM_Y) {
            stringNum = String.valueOf(num);
        } else {
            meanNum = num / 10000;
            remainder = num % 10000;
            quotient = remainder / 1000;

            stringNum = meanNum + "." + quotient + "w";
        }
        return stringNum;
    }

    /**
     * 数字转为3.6km显示<br>
     *
     * @param distance
     * @return
     */
    public static String getDistanceStandedNum(double distance) {
        String result;
        if (distance >= 30000) {
            result = ">30km";
        } else {
            // Meters become kilometers with one decimal under DecimalFormat's default HALF_EVEN
            // rounding, so 3649 gives "3.6km"; 30000 and above is capped.
            DecimalFormat df = new DecimalFormat("0.0");
            result = df.format(distance / 1000) + "km";
        }
        return result;
    }

    /**
     * 数字转为Xw显示<br>
     *
     * @param num 原始数字
     * @return String Xw显示
     */
    public static String cutNum(long num) {
        String numStr = "";

        // Negative values fall into this first branch and print in full; 4500 gives "4千+", 56789
        // gives "5万+", 567890 gives "56万", and 10^6 or more gives "99w".
        if (num < NUM_K) {
            numStr = String.valueOf(num);
        } else if (num >= NUM_K && num < NUM_W) {
            numStr = (num / NUM_K) + "千+";
        } else if (num >= NUM_W && num < NUM_OW) {
            numStr = (num / NUM_W) + "万+";
        } else if (num >= NUM_OW && num < NUM_OO) {
            numStr = (num / NUM_W) + "万";
        } else if (num >= NUM_OO) {
            numStr = "99w";
        } else {
            numStr = "0";
        }
        return numStr;
    }

    /**
     * 数字转为9.9w+显示<br>
     *
     * @param num
     * @return
     */
    public static String cutNum2(long num) {
        String numStr = "";

        if (num < NUM_W) {
            numStr = String.valueOf(num);
        } else if (num >= NUM_W && num < NUM_OW) {
            // The quotient is formatted as a double and cut to three characters, so 12345 gives
            // "1.2345", then "1.2w", and 10000 gives "1.0w".
            String str = String.valueOf(num / Math.pow(10, 4));
            if (str.length() > 3) {
                str = str.substring(0, 3);
            }
            numStr = str + "w";
        } else if (num >= NUM_OW) {
            numStr = "9.9w+";
        } else {
            numStr = "0";
        }
        return numStr;
    }

    /**
     * 数字转为Xw显示<br>
     *
     * @param num 原始数字
     * @return String Xw显示
     */
    public static String cutNum4(long num) {
        String numStr = "";

        if (num < NUM_W) {
            numStr = String.valueOf(num);
        } else if (num < NUM_KW) {
            long intValue = num / 10000;
            // smallValue counts thousands, and its last digit is the first decimal of the 万 value:
            // 123456 gives 123, shown as 12.3, so "12.3万", and 120000 gives 120, so "12万".
            long smallValue = num / 1000;
            if (smallValue % 10 == 0) {
                numStr = String.valueOf(intValue);
            } else {
                numStr = String.valueOf((float) smallValue / 10);
            }
            numStr += "万";
        } else {
            numStr = "999万+";
        }
        return numStr;
    }


    /**
     * 处理含有正负值的数，最多展示带单位格式的4位有效数字(带符号)<br>
     * @param num
     * @return
     */
    public static CharSequence cutNum4ContainNegative(int num) {
        StringBuilder numStr = new StringBuilder();
        // The sign goes into the builder first so the cutNum4 rules apply to the magnitude;
        // -123456 gives "-12.3万", and the builder itself is returned.
        if (num < 0) {
            num = -num;
            numStr.append("-");
        }
        if (num < NUM_W) {
            numStr.append(num);
        } else if (num < NUM_KW) {
            long intValue = num / 10000;
            long smallValue = num / 1000;
            if (smallValue % 10 == 0) {
                numStr.append(intValue);
            } else {
                numStr.append((float) smallValue / 10);
            }
            numStr.append("万");
        } else {
            numStr.append("999万+");
        }
        return numStr;
    }


    /**
     * 数字转为Xw显示<br>
     *
     * @param num 原始数字
     * @return String Xw显示
     */
    public static String cutNum2w(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        }
        // Integer division drops the remainder: 15678 gives "1w".
        return num / NUM_W + "w";
    }

    /**
     * 显示数字右上角数字，最多显示99，再多显示...
     *
     * @param num
     * @return
     */
    public static String getRedDotNum(long num) {
        String numStr = "";
        if (num > 99) {
            numStr = "···";
        } else {
            numStr = String.valueOf(num);
        }
        return numStr;
    }

    /**
     * 数字转为6299.1万显示<br>
     *
     * @param num 原始数字
     * @return String Xw显示
     */
    public static String cutNum3(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        }
        String tempStr = "";
        long quotient = num / NUM_W;
        // Like cutNum4 but with no upper cap: 62991234 gives 6299 and 62991 % 10 = 1, so
        // "6299.1万".
        long remainder = num / NUM_K;
        remainder = remainder % 10;
        if (remainder != 0) {
            tempStr += quotient;
            tempStr +=  "." + remainder + "万";
        } else {
            tempStr += quotient + "万";
        }
        return tempStr;
    }

    /**
     * 数字转为x.xw显示<br>
     *
     * @param num
     * @return
     */
    public static String cutNum5(long num) {
        if (num > 9999999) {
            // Only from 10^7 up: 12345678 gives "1234万+".
            return num / NUM_W + "万+";
        } else {
            return Long.toString(num);
        }

    }

    /**
     * 数字转为x.xw显示<br>
     *
     * @param num
     * @return
     */
    public static String cutNum6(long num) {
        if (num >= NUM_OW) {
            // From 10^5 up, as a whole count: 567890 gives "56万".
            return num / NUM_W + "万";
        } else {
            return Long.toString(num);
        }

    }


    /**
     * 数字转为x.x万或x.x千万显示
     *
     * @param num
     * @return
     */
    public static String cutNum8(long num) {
        String numStr = "";

        if (num < NUM_W) {
            numStr = String.valueOf(num);
        } else if (num < NUM_KW) {
            long intValue = num / NUM_K;
            if (intValue % 10 == 0) {
                numStr = String.valueOf(intValue / 10);
            } else {
                numStr = String.valueOf((float) intValue / 10);
            }
            numStr += "万";
        } else {
            // Counts units of 10^6, which are tenths of 10^7: 25000000 gives 25, so "2.5千万", and
            // 30000000 gives 30, so "3千万".
            long intValue = num / NUM_OO;
            if (intValue % 10 == 0) {
                numStr = String.valueOf(intValue / 10);
            } else {
                numStr = String.valueOf((float) intValue / 10);
            }
            numStr += "千万";
        }
        return numStr;
    }

    /**
     * 百万及以上的数字转为x.x万显示<br>
     *
     * @param num 原始数字
     * @return String Xw显示
     */
    public static String cutNum10(long num) {
        if (num < NUM_OO) {
            return String.valueOf(num);
        }
        String result;

        // quotient counts thousands, and its last digit becomes the single decimal: 1234567 gives
        // 1234, so "123.4万"; cutNum12 below does the same from 10^5.
        long quotient = num / NUM_K;
        long remainder = quotient % 10;
        if (remainder != 0) {
            result = quotient / 10 + "." + remainder;
        } else {
            result = (quotient / 10) + "";
        }
        return result + "万";
    }


    public static String cutNum12(long num) {

        if (num < NUM_OW) {
            return String.valueOf(num);
        }
        String result;

        long quotient = num / NUM_K;
        long remainder = quotient % 10;
        if (remainder != 0) {
            result = quotient / 10 + "." + remainder;
        }

        else {
            result = (quotient / 10) + "";
        }

        return result + "万";
    }

    public static String cutNum13(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        }
        String result;
        if(((num/1000)%10)==0){
            result = ((num/1000)/10)+"";
        } else {
            // Float division keeps one decimal: 15000 gives 15 / 10f = 1.5, so "1.5万".
            result = ((num/1000)/10f)+"";
        }
        return result + "万";
    }

    public static String cutNum14(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        }
        String result;

        // Counts hundreds, so the one decimal is in thousands: 12345 gives 123, so "12.3K".
        long quotient = num / NUM_B;
        long remainder = quotient % 10;
        if (remainder != 0) {
            result = quotient / 10 + "." + remainder;
        } else {
            result = (quotient / 10) + "";
        }
        return result + "K";
    }

    public static String cutNum15(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        } else if (num < NUM_OW) {
            return cutNum14(num);
        } else {
            return cutNum12(num);
        }
    }



    public static String cutNum16(long num) {
        if (num < NUM_W) {
            return String.valueOf(num);
        }
        String result;

        long quotient = num / NUM_B;
        long remainder = quotient % 100;
        if (remainder != 0) {
            // Two decimals from hundreds, with the tens and units digits of remainder appended one
            // by one so a leading zero stays: 10500 gives 105, so "1.05万", and 12345 gives
            // "1.23万".
            result = quotient / 100 + "." + remainder/10+remainder%10;
        } else {
            result = (quotient / 100) + "";
        }
        return result + "万";
    }
/**
     * 此方法将数字转化为千分位逗号的方式
     *
     * @param num
     * @return 1,234,567
     */
    public static String getFormString(long num) {
        String rtnNum = num + "";
        StringBuilder sb = new StringBuilder(rtnNum);
        int len = sb.length();
        if (len > 3) { // 如果是x,xxx
            // Inserts a comma every three digits from the right: 1234567 gets one at index 4, then
            // at index 1, giving "1,234,567".
            while (len > 3) {
                len = len - 3;
                sb.insert(len, ",");
            }

        }
        return sb.toString();
    }

    /**
     * 计算返现金额，向下取整
     *
     * @param money
     * @return
     */
    public static String getVauleStringForBonusMoney(double money) {
        DecimalFormat df = new DecimalFormat("#0.0");
        // FLOOR truncates to one decimal: 12.39 gives "12.3", and 123456 becomes 12.3456, so
        // "12.3万".
        df.setRoundingMode(RoundingMode.FLOOR); // 取整方式
        String result = "";
        if (money == 0.0f) {
            return "0";
        }
        if (money < NUM_W) {
            result = df.format(money);
        } else {
            money = money / NUM_W;
            result = df.format(money) + "万";
        }
        return result;
    }

    /**
     * 金额除以100，保留两位小数显示
     *
     * @param money
     * @return
     */
    public static String getVauleStringForBonunsMoneyTwo(double money) {
        if (money == 0.0f) {
            return "0";
        }
        // The value is truncated to a whole count of hundredths and split into a whole part and a
        // two-digit part: 1205 gives "12.05" and 5 gives "0.05".
        int mon = (int) money;
        int misNadian = mon / 100;
        int misXiaoshu = mon % 100;
        return misNadian + "." + (misXiaoshu >= 10 ? (misXiaoshu + "") : ("0" + misXiaoshu));
    }

    public static String getValueStringFromBonus(double money) {
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        // FLOOR keeps two truncated decimals: 3.456 gives "3.45", and exactly zero gives "0".
        return money == 0.0f ? "0" : df.format(money);
    }

    /**
     * 字节数转为以M为单位，保留一位小数
     *
     * @param floatCount
     */
    public static String trimObbSizeFromByteToM(int floatCount) {
        // Bytes to MiB rounded to one decimal: 1572864 gives 15 tenths, so "1.5"; String.format
        // uses the default locale for the decimal separator.
        double result = Math.round(floatCount * 10.0 / (1024.0d * 1024.0d)) / 10.0;
        return String.format("%.1f", result);
    }

    public static List<Integer> splitInt2List(int num) {
        List<Integer> list = new ArrayList<Integer>();
        int div = num;
        int rem = 0;
        // The do-while runs at least once, so 0 yields [0]; digits are inserted at the front, so
        // 305 gives [3, 0, 5].
        do {
            rem = div % 10;
            list.add(0, rem);
            div /= 10;
        } while (div > 0);
        if (list.size() <= 0) {
            return null;
        }
        return list;
    }
}
