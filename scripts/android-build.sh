#!/usr/bin/env bash
# Unpacks the AARs (classes into the class folders, res/ to aapt), makes R and the resources APK with
# Debian's aapt, and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
build=$1 gen=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$gen" "$build/aars/x"
res_args=() pkgs=()
for aar in "$build"/aars/all/*.aar; do
  name=$(basename "$aar" .aar); dir="$build/aars/x/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar"); fi
  if [ -f "$build/aars/main/$name.aar" ]; then out="$build/classes"; else out="$build/test-classes"; fi
  [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "$dir/classes.jar")
  [ -f "$build/aars/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -I "$framework" -J "$gen" -F "$build/app.ap_" ${extra:+--extra-packages "$extra"}
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.ixlefen.randomvideochatappwithstrangers
PROPS
