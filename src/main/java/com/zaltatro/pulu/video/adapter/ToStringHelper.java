/*
 * Formats values as Name[label=value, ...], pairing ';'-separated labels with values by index;
 * labels "a;b" with {1, 2} give "X[a=1, b=2]".
 */
package com.zaltatro.pulu.video.adapter;

public final class ToStringHelper {
    public static String formatFields(Object[] values, Class clazz, String labels) {
        int i = 0;
        // Empty labels must give zero names, because splitting them would yield one empty label.
        String[] names = labels.length() == 0 ? new String[0] : labels.split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(clazz.getSimpleName());
        builder.append("[");
        while (i < names.length) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
            i++;
        }
        builder.append("]");
        return builder.toString();
    }
}
