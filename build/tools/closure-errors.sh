#!/usr/bin/env bash
# Compiles the build together with the out-of-build files that the ROOTs need (default app/AppState.java,
# which most jobs wait on) and lists every compile error per file in target/closure/errors.txt: the work
# left before the ROOTs can enter the build. Run after build/tools/refresh.sh (it reads target/refresh).
set -uo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd); [ $# -gt 0 ] || set -- app/AppState.java
R=$root/target/refresh W=$root/target/closure
rm -rf "$W" && mkdir -p "$W/kout" "$W/jout"
export PROJECT_ROOT=$root SRC_ROOT=$root/src/main/java WORK=$R LO=$root/build/left-out.txt
python3 "$root/build/tools/closure.py" "$@" > "$W/closure.txt"
{ cd "$SRC_ROOT" && find . -name '*.java' -o -name '*.kt' | sed 's#^\./##' | grep -vxF -f "$LO"; cat "$W/closure.txt"; } \
    | sed "s#^#$SRC_ROOT/#" > "$W/files.txt"
find "$root/stubs" -name '*.java' -o -name '*.kt' >> "$W/files.txt"
# R of the other packages from the last Maven build (com.zaltatro.android's is kept in the tree)
find "$root/target/gen" -name R.java ! -path "*/com/zaltatro/android/R.java" >> "$W/files.txt"
jars=$(paste -sd: "$R/jars.txt")
{ printf -- '-d\n%s\n-cp\n%s\n-jvm-target\n17\n-no-stdlib\n-no-reflect\n-nowarn\n-Xjvm-default=all\n-Xnullability-annotations=@android.annotation:ignore\n-Xsuppress-missing-builtins-error\n' "$W/kout" "$jars"; cat "$W/files.txt"; } > "$W/kargs"
cd "$SRC_ROOT" && java -Xmx6g -Xss8m -cp "$(cat "$R/kc.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$W/kargs" > "$W/klog.txt" 2>&1
# while the Kotlin fails, the Java compiles against the Kotlin classes of the last Maven build (or KOTLIN_CLASSES)
kcp=$W/kout; grep -q 'error:' "$W/klog.txt" && kcp=${KOTLIN_CLASSES:-$root/target/classes}
{ printf -- '-d\n%s\n-cp\n%s\n-proc:none\n-nowarn\n-encoding\nUTF-8\n--release\n17\n-Xmaxerrs\n100000\n-XDshould-stop.ifError=FLOW\n' "$W/jout" "$jars:$kcp"; grep '\.java$' "$W/files.txt"; } > "$W/jargs"
javac -J-Xmx5g -J-Xss8m @"$W/jargs" > "$W/jlog.txt" 2>&1
python3 - "$W" "$SRC_ROOT" <<'PY'
import os, re, sys
W, S = sys.argv[1], sys.argv[2]; out = []
k = open(W + '/klog.txt').read()
for m in re.finditer(r'^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+):\d+:? error: (.*)$', k, re.M):
    e = m.group(3) + (' ' + k[m.end() + 1:].split('\n', 1)[0].strip() if m.group(3).endswith(':') else '')  # the member it names
    out.append((os.path.relpath(os.path.join(S, m.group(1)), S), int(m.group(2)), 'kotlinc: ' + e))
j = open(W + '/jlog.txt').read()
for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', j, re.M):
    s = re.search(r'^\s*symbol:\s*(.*)$', j[m.end():m.end() + 400], re.M) if 'cannot find symbol' in m.group(3) else None
    out.append((os.path.relpath(m.group(1), S), int(m.group(2)), 'javac: ' + m.group(3) + (' [' + s.group(1).strip() + ']' if s else '')))
out.sort()
open(W + '/errors.txt', 'w').write(''.join(f'{f}:{l}: {e}\n' for f, l, e in out))
print(f'{sum(1 for _ in open(W + "/closure.txt"))} files out of the build in the closure; '
      f'{len(out)} errors in {len(set(f for f, _, _ in out))} files: {W}/errors.txt')
PY
