#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied on the class path, and makes R and target/resources.ap_
# from src/main/res and the AARs' res with aapt2.
set -euo pipefail
framework=/usr/share/android-framework-res/framework-res.apk
t=target
rm -rf "$t/aar-x" "$t/res-zips" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/res-zips" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

unpack() { # unpack <aar> <classes dir>
    local d="$t/aar-x/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$2"
    fi
}

packages=()
for aar in "$t"/aar/*.aar; do
    unpack "$aar" "$t/classes"
    d="$t/aar-x/$(basename "$aar" .aar)"
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$d/res" -o "$t/res-zips/$(basename "$d").zip"
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$t"/test-aar/*.aar; do
    unpack "$aar" "$t/test-classes"
done

aapt2 compile --dir src/main/res -o "$t/app.zip"
links=()
for zip in "$t"/res-zips/*.zip "$t/app.zip"; do
    links+=(-R "$zip")
done
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml "${links[@]}" --auto-add-overlay \
    --java "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o "$t/resources.ap_"
# The manifest's <permission> makes aapt2 write a Manifest class; src/main/java has its own.
rm -f "$t/generated-sources/r/com/ixvavex/CamouflageSkins/Manifest.java"
