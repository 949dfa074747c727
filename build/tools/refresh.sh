#!/usr/bin/env bash
# Refreshes build/left-out.txt and README's list of what stays out of the build. The files in the build
# stay in it; the out files whose imports all resolve (static.py) are tried with the build, and kotlinc,
# then javac, send back those that fail, each with the files that need it, until the rest compiles
# (loop.py). README's list is then written anew: closure-errors.sh compiles the build with every out file
# once, and each out file gets its first error, or the out file it needs (reasons.py, readme_out.py).
# `--quick` keeps build/left-out.txt as it is and only writes README's list anew. Run from the project
# root after one `mvn -o test-compile` (it reads target/aars, target/gen, target/classes); under a build
# lock, as kotlinc takes up to 10 GB. About 7 minutes (3 rounds), --quick about 3.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
tools=$root/build/tools
export PROJECT_ROOT=$root SRC_ROOT=$root/src/main/java WORK=$root/target/refresh LO=$root/build/left-out.txt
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
if [ "${1:-}" != --quick ]; then
    python3 "$tools/loop.py" "$WORK/static-out.txt" "$WORK/out.txt" "$WORK/gen"
    cp "$WORK/out.txt" "$root/build/left-out.txt"
    export KOTLIN_CLASSES=$WORK/kout:$root/target/classes   # the Kotlin of the build as it is now
fi
bash "$tools/closure-errors.sh" $(grep -v '\.[0-9]*\.\(java\|kt\)$' "$root/build/left-out.txt")   # pieces aside
python3 "$tools/reasons.py" "$root/target/closure" > "$WORK/why.tsv"
python3 "$tools/readme_out.py" "$WORK/why.tsv" "$root/build/why.tsv" > "$WORK/outlist.md"   # build/why.tsv: reasons written by hand
python3 - "$root/README.md" "$WORK/outlist.md" <<'PY'
import sys
r=open(sys.argv[1]).read()
i=r.index('## What stays out of the build')
intro=r[i:].split('\n### ')[0].rstrip('\n')+'\n'
open(sys.argv[1],'w').write(r[:i]+intro+open(sys.argv[2]).read())
PY
echo "left out: $(wc -l < "$root/build/left-out.txt") files"
