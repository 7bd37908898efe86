#!/usr/bin/env bash
# Makes the Android side of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks every resolved AAR's classes into target/classes, lets Debian's aapt make R for the app
# and for each library package with resources, and writes the resource apk and the
# test_config.properties that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=() pkgs=()
IFS=: read -r -a aars <<< "$(tr -d '\n' < "$T/aars.txt")"
for aar in "${aars[@]}"; do
  [[ -n $aar ]] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [[ -f $jar ]] || continue
    unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [[ $? == 11 ]]
  done
  if [[ -d $dir/res ]]; then
    # aapt (version 1) reads what aapt2 writes only after these rewrites
    find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [[ -s $dir/R.txt ]]; then
    pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  --custom-package versionx.guardpatrolling --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/guardpatrolling.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/guardpatrolling.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=versionx.guardpatrolling
PROPS
