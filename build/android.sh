#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the AARs (classes onto the class paths,
# res for aapt), make R with Debian's aapt, and tell Robolectric where the app is.
# Called by maven-antrun-plugin: build/android.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2

unpack() { # AAR folder, class output folder
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aars/$1-unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$2"
  done
}
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack main "$target/classes"
unpack test "$target/test-classes"

res=()
for dir in "$target"/aars/main-unpacked/*/res; do
  [ -d "$dir" ] && res+=(-S "$dir")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:com.yalantis.ucrop

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.info.anuvaad
EOF
