#!/usr/bin/env bash
# Recomputes build/left-out.txt from scratch: every file of src/main/java whose imports all resolve
# (static.py) is tried; kotlinc, then javac, drop the files that fail until the rest compiles
# (loop.py); README's list of what stays out is then written anew with each file's reason
# (readme_out.py). Run from the project root after one `mvn -o test-compile` (it reads target/aars and
# target/gen). Takes a few minutes.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
tools=$root/build/tools
export PROJECT_ROOT=$root SRC_ROOT=$root/src/main/java WORK=$root/target/refresh
rm -rf "$WORK" && mkdir -p "$WORK"
cp -r "$root/target/gen" "$WORK/gen" && rm -f "$WORK/gen/com/zaltatro/android/R.java"
# the compile class path: the pom's jars (test scope aside) and the .aar classes
(cd "$root" && mvn -B -q -o dependency:list -DoutputAbsoluteArtifactFilename=true -DoutputFile="$WORK/deps.txt" >/dev/null)
{ grep -E ':(compile|provided|runtime)' "$WORK/deps.txt" | grep -oE '/[^ ]*\.jar'
  ls "$root"/target/aars/*/classes.jar "$root"/target/aars/*/libs/*.jar 2>/dev/null; } > "$WORK/jars.txt"
for j in $(cat "$WORK/jars.txt"); do unzip -Z1 "$j" 2>/dev/null | grep '\.class$' || true; done \
    | sed 's/\.class$//; s/\$/./g; s#/#.#g' | sort -u > "$WORK/jarclasses.txt"
# kotlinc as the kotlin-maven-plugin has it
m2=${MAVEN_REPO:-$HOME/.m2/repository}
kv=$(grep -oP '<kotlin.version>\K[^<]+' "$root/pom.xml")
ls "$m2"/org/jetbrains/kotlin/{kotlin-compiler-embeddable,kotlin-daemon-embeddable,kotlin-script-runtime}/$kv/*.jar \
   "$m2"/org/jetbrains/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar \
   "$m2"/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar "$m2"/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar \
   "$m2"/org/jetbrains/intellij/deps/trove4j/*/*.jar "$m2"/org/jetbrains/annotations/13.0/*.jar 2>/dev/null | tr '\n' ':' > "$WORK/kc.txt"
python3 "$tools/static.py" >/dev/null
python3 "$tools/loop.py" "$WORK/static-out.txt" "$WORK/out.txt" "$WORK/gen"
cp "$WORK/out.txt" "$root/build/left-out.txt"
cat "$WORK/static-why.tsv" "$WORK/out.txt.why" 2>/dev/null > "$WORK/why.tsv" || true
python3 "$tools/readme_out.py" "$WORK/why.tsv" > "$WORK/outlist.md"
python3 - "$root/README.md" "$WORK/outlist.md" <<'PY'
import sys
r=open(sys.argv[1]).read()
i=r.index('## What stays out of the build')
intro=r[i:].split('\n### ')[0].rstrip('\n')+'\n'
open(sys.argv[1],'w').write(r[:i]+intro+open(sys.argv[2]).read())
PY
echo "left out: $(wc -l < "$root/build/left-out.txt") files"
