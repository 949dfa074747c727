#!/usr/bin/env bash
# Links the app's resources and assets with those of its .aar libraries into target/resources.ap_ and writes the R
# classes of the app's packages that have no given R and of each library (aapt2 -> target/gen).
# Usage: build/resources.sh BASEDIR BUILDDIR EXTRA_PACKAGES FRAMEWORK_APK
set -euo pipefail
base=$1 target=$2 extra=$3 framework=$4
libs=$target/libres
rm -rf "$libs" "$target/gen" && mkdir -p "$libs" "$target/gen"
packages=$extra
for aar in "$target"/aars/*/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$libs/$name" && (cd "$libs/$name" && unzip -qo "$aar" 'res/*' AndroidManifest.xml 2>/dev/null || true)
    [ -d "$libs/$name/res" ] && [ -n "$(ls -A "$libs/$name/res")" ] || continue
    # Debian's framework-res is API 29: it has no android:lStar (API 31), which androidx.core's
    # ColorStateListItem styleable names.
    find "$libs/$name/res" -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    aapt2 compile --dir "$libs/$name/res" -o "$libs/$name.zip"
    packages=$packages:$(grep -oP 'package="\K[^"]+' "$libs/$name/AndroidManifest.xml")
done
aapt2 compile --dir "$base/src/main/res" -o "$target/res-compiled.zip"
inputs=() first=
for z in "$libs"/*.zip; do if [ -z "$first" ]; then first=$z; inputs+=("$z"); else inputs+=(-R "$z"); fi; done
aapt2 link --auto-add-overlay --manifest "$base/src/main/AndroidManifest.xml" -I "$framework" -A "$base/src/main/assets" \
    --java "$target/gen" --extra-packages "$packages" -o "$target/resources.ap_" \
    "${inputs[@]}" ${first:+-R} "$target/res-compiled.zip"
