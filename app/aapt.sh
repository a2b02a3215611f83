#!/usr/bin/env bash
# Makes R.java (and the resource table Robolectric reads) from the app's res and every AAR's res.
set -e
app="$1"; aars="$2"; out="$3"; res="$4"
mkdir -p "$out/generated-sources/r"
args=()
for d in "$aars"/aar/*/res; do [ -n "$(ls -A "$d" 2>/dev/null)" ] && args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$app/src/main/AndroidManifest.xml" -S "$res" "${args[@]}" -A "$app/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$(cat "$aars/aar-packages.txt")" -F "$out/app.ap_"
