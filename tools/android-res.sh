#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# app's and the AARs' resources with Debian's aapt into R classes and the resources apk, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
if [ -f "$T/resources.ap_" ] && [ -f "$T/classes/com/selrivel/videosocialdownloader/R.class" ] &&
   [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aars" -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi
rm -rf "$T/aar-res" "$T/generated-r"
mkdir -p "$T/aar-res" "$T/generated-r" "$T/classes" "$T/assets" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar-res/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-r" -F "$T/resources.ap_"
find "$T/generated-r" -name R.java > "$T/r-files.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-files.txt"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.selrivel.videosocialdownloader
PROPS
