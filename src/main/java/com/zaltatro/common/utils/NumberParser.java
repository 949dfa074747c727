package com.zaltatro.common.utils;

public class NumberParser {

    /**
     * 解析int, 出错转化为默认值
     *
     * @param numberStr      字符串
     * @param defaultNumInt  默认值
     * @return               解析结果
     */
    public static int parseIntOrDefault(String numberStr, int defaultNumInt) {
        // Any exception, including null or out-of-range input, yields the default.
        try {
            return Integer.parseInt(numberStr);
        } catch (Exception e) {
            return defaultNumInt;
        }
    }


}
