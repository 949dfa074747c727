/*
 * Stand-in for KOOM (not served by any registry): the heap dumper that the app's fork dumper and
 * KOOM's strip dumper implement; writes an hprof file to the path and tells whether it did.
 */
package com.kwai.koom.javaoom.fastdump;

public interface HeapDumper {
    boolean dump(String path);
}
