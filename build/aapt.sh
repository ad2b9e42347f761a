#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# and runs aapt for R (the app and every AAR package) and the binary resources (.ap_).
set -e
T="$1"; FW="$2"; ROOT="$(pwd)"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"
RES=(-S src/main/res); ASSETS=(); PKGS=""
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" || [ $? = 11 ]; }
    done
    if [ "$2" = "$T/classes" ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
      [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS="${PKGS:+$PKGS:}$p"
    fi
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.belsario.newgsgt
P
