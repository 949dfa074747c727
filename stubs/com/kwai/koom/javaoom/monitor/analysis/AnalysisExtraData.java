package com.kwai.koom.javaoom.monitor.analysis;

/** Stand-in for KOOM's analysis extras: why the dump was made and the page in front, if known. */
public class AnalysisExtraData {
    public String reason;
    public String currentPage;
}
