#!/bin/bash
# Unpacks the AARs that Maven copied (target/aars, target/test-aars) into the class directories
# and makes R.java and the resource package (resources.ap_) with Debian's aapt.
# Usage: build-android.sh <build directory> <framework-res.apk>
set -e
T="$1"; FRAMEWORK="$2"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, classes dir
    local d="$T/aar-x/$(basename "$1" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    true
}
RES=(); PKGS=()
for a in "$T"/aars/*.aar; do
    [ -f "$a" ] || continue
    unpack "$a" "$T/classes"
    d="$T/aar-x/$(basename "$a" .aar)"
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/test-aars/*.aar; do
    [ -f "$a" ] && unpack "$a" "$T/test-classes"
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
