#!/usr/bin/env bash
# Usage: aars.sh FRAMEWORK_RES_APK TARGET
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars, puts their classes into
# TARGET/classes, and links the app's resources with theirs through aapt: R.java for the app and
# for every library package, and TARGET/resources.ap_ for Robolectric.
set -euo pipefail
framework_res=$1
target=$2
cd "$(dirname "$0")/.."
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
