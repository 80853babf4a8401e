#!/bin/bash
# Called by Maven (antrun) in generate-sources.
# 1) unpacks every AAR copied by maven-dependency-plugin (target/aar-files) into target/aars/<name>/ and unzips its
#    classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc and surefire see those classes
# 2) aapt2: compiles each res folder and links them: R.java for the app, its library R packages and every AAR
#    package that has resources, and a resources .ap_ for Robolectric's binary resource mode
# 3) writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
shopt -s nullglob
BASE=$1; T=$2; PKG=$3
FW=${ANDROID_FW_RES:-$T/fw/android-all-14.jar}
LIBS=com.lanberen.nimuilibrary:com.lanberen.nimavchatlibrary:com.lanberen.commonlibrary.views.wheelview
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/aapt2" "$T/aars"
R=(); PK=()
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); d="$T/aars/$n"
  if [ ! -d "$d" ]; then
    unzip -qqo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      unzip -qqo "$j" -d "$T/classes" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]
      # Kotlin libraries' module files (under a name per AAR), without which kotlinc finds none of their top-level functions
      for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
        mkdir -p "$T/classes/META-INF"; unzip -p "$j" "$m" > "$T/classes/META-INF/$n.$(basename "$m")"
      done
    done
  fi
  if [ -d "$d/res" ]; then
    [ -f "$T/aapt2/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/aapt2/$n.zip"
    R+=(-R "$T/aapt2/$n.zip")
    PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/aapt2/app.zip"
aapt2 compile --dir "$BASE/src/main/res" -o "$T/aapt2/app.zip"
STABLE=()
[ -f "$BASE/build/stable-ids.txt" ] && STABLE=(--stable-ids "$BASE/build/stable-ids.txt")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" --java "$T/generated-sources/r" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${PK[*]:-}${PK[*]:+:}$LIBS")" "${STABLE[@]}" "${R[@]}" -R "$T/aapt2/app.zip"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
