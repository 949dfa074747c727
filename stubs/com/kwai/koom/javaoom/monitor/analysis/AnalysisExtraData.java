/* Stand-in for KOOM's analysis extras: why the dump was made and the page in front, if known. */
package com.kwai.koom.javaoom.monitor.analysis;

public class AnalysisExtraData {
    public String reason;
    public String currentPage;
}
