#!/bin/bash
# Prepares the Android parts Maven can't handle: unpacks the AARs (classes into the class folders,
# res for aapt), takes CirclePageIndicator from its apklib, and makes R and the resource apk with aapt.
# Usage: android-prep.sh <framework-res.apk> <build directory>
set -euo pipefail
cd "$(dirname "$0")/../.."
fw=$1; out=$2
mkdir -p "$out/aars" "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/generated-sources/apklib"
for kind in main test; do
  [ -d "$out/aar-files/$kind" ] || continue
  dest="$out/classes"; [ $kind = test ] && dest="$out/test-classes"
  for f in "$out"/aar-files/$kind/*.aar; do
    d="$out/aars/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; unzip -q -o "$f" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
      [ $kind = test ] && touch "$d/.test"
    fi
  done
done
rm -f "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

# viewpagerindicator: only the indicator the app uses, moved onto androidx
for f in "$out"/aar-files/apklib/*.apklib; do
  [ -f "$f" ] || continue
  d="$out/aars/$(basename "$f" .apklib)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" -d "$d"
    mkdir -p "$out/generated-sources/apklib/com/viewpagerindicator"
    for c in CirclePageIndicator PageIndicator; do
      sed -E -e 's/android\.support\.v4\.view\.(ViewPager|PagerAdapter)/androidx.viewpager.widget.\1/g' \
             -e 's/android\.support\.v4\.view\./androidx.core.view./g' \
             "$(find "$d/src" -name "$c.java")" > "$out/generated-sources/apklib/com/viewpagerindicator/$c.java"
    done
  fi
done

args=(-S src/main/res); pkgs=()
for d in "$out"/aars/*/; do
  [ -f "$d/.test" ] && continue
  if [ -d "$d/res" ]; then find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
     's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res")
     pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -M src/main/AndroidManifest.xml \
  "${args[@]}" -I "$fw" -J "$out/generated-sources/r" -F "$out/app-res.ap_"
