#!/usr/bin/env bash
# Build step (generate-sources): puts each unpacked AAR's classes on the class path, makes R and the
# resource package with aapt against Debian's framework-res.apk, and points Robolectric at them.
set -uo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/generated-sources/r $t/robolectric-config/com/android/tools
res=() pkgs=()
for a in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$a" .aar); [ -d "$d" ] || { mkdir -p "$d"; unzip -qqo "$a" -d "$d"; }
done
for d in $t/aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $t/classes -x "META-INF/*" 2>/dev/null
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $t/classes -x "META-INF/*" 2>/dev/null; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ || exit 1
cat > $t/robolectric-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.alreto.school.teacherClient
P
