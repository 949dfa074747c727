package com.zaltatro.modulesv.statistics;

import java.util.Map;

/**
 * One statistics event of the short-video module: its type (a click, an exposure), the business
 * that opened the page, the page, and optionally the element and extra fields.
 */
public class SvStatisticEntity {

    private final String type;
    private final String businessType;
    private final String page;
    private final String name;
    private final Map<String, String> fields;

    public SvStatisticEntity(String type, String businessType, String page) {
        // An event with no element or extra fields: name and fields are null.
        this(type, businessType, page, null, null);
    }

    public SvStatisticEntity(String type, String businessType, String page, String name, Map<String, String> fields) {
        this.type = type;
        this.businessType = businessType;
        this.page = page;
        this.name = name;
        // The map is kept as given, not copied, so later changes by the caller show here.
        this.fields = fields;
    }
}
