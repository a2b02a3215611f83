#!/usr/bin/env bash
# Unpacks every copied AAR: res/ and AndroidManifest.xml into aar/<name>/, classes into classes/.
set -e
target="$1"
mkdir -p "$target/classes" "$target/aar"
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes" -x 'META-INF/*'; done
done
# The packages of the AARs that carry resources, for aapt's --extra-packages.
for d in "$target"/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
    fi
done | sort -u | paste -sd: > "$target/aar-packages.txt"
