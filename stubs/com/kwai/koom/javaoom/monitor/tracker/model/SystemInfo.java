/*
 * Stand-in for KOOM's system snapshot: refresh reads the device's total and available memory
 * (kB, from /proc/meminfo) and the Java heap's max and used bytes, as they are before a dump.
 */
package com.kwai.koom.javaoom.monitor.tracker.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class SystemInfo {
    public static long memTotalKb;
    public static long memAvailableKb;
    public static long javaHeapMax;
    public static long javaHeapUsed;

    private SystemInfo() {
    }

    public static void refresh() {
        Runtime runtime = Runtime.getRuntime();
        javaHeapMax = runtime.maxMemory();
        javaHeapUsed = runtime.totalMemory() - runtime.freeMemory();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) memTotalKb = kb(line);
                else if (line.startsWith("MemAvailable:")) memAvailableKb = kb(line);
            }
        } catch (IOException | NumberFormatException ignored) {
            // no meminfo: the memory figures keep their last values
        }
    }

    private static long kb(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
