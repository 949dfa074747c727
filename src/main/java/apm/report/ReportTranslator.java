/*
 * One report step: it reads the config and returns the updated map.
 */
package apm.report;

import mapping2.MappingConfig;

import java.util.Map;

public abstract class ReportTranslator {

    public abstract Map<String, String> translate(MappingConfig config, Map<String, String> results);
}
