#!/usr/bin/env bash
# Called by Maven (generate-sources). Maven cannot put an .aar on a classpath, so each AAR that
# the dependency plugin copied into target/aars is unpacked here: its classes.jar goes into
# target/classes, and Debian's aapt makes R (app and AAR packages) and the binary resources from
# src/main/res and each AAR's res; Robolectric finds those through test_config.properties.
# Robolectric's own AARs (target/test-aars) only give their classes, to
# target/test-aar-classes, which surefire adds to the test classpath.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for a in "$t"/test-aars/*.aar; do
  unzip -qo "$a" classes.jar -d "$t/aar/test"
  unzip -qo "$t/aar/test/classes.jar" -d "$t/test-aar-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sylevan.allvideodownload
PROPS
