#!/bin/sh
# Run by Maven (generate-sources). Puts the AARs' classes on the class paths, runs Debian's aapt
# over the project's and the libraries' resources (R classes and the resource package), writes
# Robolectric's test_config.properties, and copies src/main/java without the excluded files
# (the second argument) into <build dir>/included-sources. $1 is the build dir (target).
set -e
cd "$(dirname "$0")/.."
T=$1
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aars/unpacked"

unpack() { # $1 aar dir, $2 class output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aars/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
      fi
    fi
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

RES="" PKGS=""
for d in "$T"/aars/unpacked/*; do
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] || continue
  RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
[ -d src/main/res ] && RES="-S src/main/res $RES"
[ -d example/res ] && RES="$RES -S example/res" # the example host app's own resources (its raw mocked ads)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "${PKGS#:}" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=io.privonor.programmatic
PROPS

rm -rf "$T/included-sources" && cp -r src/main/java "$T/included-sources"
for f in $2; do rm "$T/included-sources/$f"; done
