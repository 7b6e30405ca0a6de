#!/usr/bin/env bash
# Android part of the Maven build (no Android SDK here): AAR classes onto the class path, aapt for R and the
# resource apk that Robolectric reads, and the class path kotlinc gets. Run by maven-antrun at generate-sources.
set -euo pipefail
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target; A=$T/aars; mkdir -p $A $T/aar-classes $T/classes $T/test-classes $T/gen-res/values $T/generated-sources/r $T/r-txt

unpack() { # $1 = list file, $2 = class folder
  { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    d=$A/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; unzip -q -o "$aar" -d "$d"
      # aapt v1 rejects a format on an android: attr inside declare-styleable
      [ -d "$d/res/values" ] && sed -i -E 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' "$d"/res/values/*.xml
      touch "$d/.done"
    fi
    if [ ! -f "$2/.$(basename "$d")" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' || true; done
      touch "$2/.$(basename "$d")"
    fi
    echo "$d"
  done
}
MAIN_AARS=$(unpack $T/aars-main.txt $T/aar-classes)
cp -a -n $T/aar-classes/. $T/classes/
unpack $T/aars-test.txt $T/test-classes > /dev/null

RES=(); for r in src/main/res src/share_lib/res; do [ -d $r ] && RES+=("$r"); done
for d in $MAIN_AARS; do [ -d "$d/res" ] && RES+=("$d/res"); done
python3 build/rgen.py ids $T/gen-res/values/ids.xml "${RES[@]}"

ARGS=(package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK"
      -J $T/generated-sources/r --output-text-symbols $T/r-txt -F $T/resources.ap_ --extra-packages com.ixtanex.share_lib)
for r in "${RES[@]:0:1}" $T/gen-res "${RES[@]:1}"; do ARGS+=(-S "$r"); done
[ -d src/main/assets ] && ARGS+=(-A src/main/assets)
aapt "${ARGS[@]}"
python3 build/rgen.py libs $T/r-txt/R.txt $T/generated-sources/r $MAIN_AARS

B=$(pwd)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.talnolin.cloundlink\n' \
  "$B/src/main/AndroidManifest.xml" "$B/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

# kotlinc: android-all without the Kotlin 1.9 module files that Kotlin 1.7 rejects
CP=$(cat $T/cp-compile.txt); ALL=$(tr ':' '\n' <<< "$CP" | grep android-all || true)
if [ -n "$ALL" ] && [ ! -f $T/android-all-kt.jar ]; then
  cp "$ALL" $T/android-all-kt.jar.tmp; zip -q -d $T/android-all-kt.jar.tmp 'META-INF/*.kotlin_module' || [ $? -eq 12 ]
  mv $T/android-all-kt.jar.tmp $T/android-all-kt.jar
fi
printf '%s' "$B/$T/aar-classes:${CP//$ALL/$B/$T/android-all-kt.jar}" > $T/kotlin-cp.txt
