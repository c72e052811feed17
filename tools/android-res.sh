#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the support library's and the other AARs that
# Maven copied to <build dir>/aars, puts the classes of each where javac and surefire see them, and has
# Debian's aapt make R (for the app and, with --extra-packages, for each library package) and
# resources.ap_ from src/main/res, src/main/assets and every AAR's res. Robolectric finds resources.ap_ through
# com/android/tools/test_config.properties.
# usage: tools/android-res.sh <project dir> <build dir> <framework-res.apk> <extra packages, colon separated>
set -e
base=$1; out=$2; framework=$3; extra=$4
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res="-S $base/src/main/res"
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/aar/$name"
  unzip -qo "$aar" -d "$out/aar/$name"
  [ -f "$out/aar/$name/classes.jar" ] && unzip -qo "$out/aar/$name/classes.jar" -d "$out/classes"
  if [ -d "$out/aar/$name/res" ] && [ -n "$(ls -A "$out/aar/$name/res")" ]; then
    res="$res -S $out/aar/$name/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/aar/$name/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res $assets -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_custom_package=com.renvora.sdnysqclient\n' "$out/resources.ap_" \
  > "$out/test-classes/com/android/tools/test_config.properties"
