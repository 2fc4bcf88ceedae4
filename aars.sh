#!/usr/bin/env bash
# The Android Gradle plugin's part of the build, run by Maven at generate-sources: unpacks the AARs
# that maven-dependency-plugin copied (target/aar, target/aar-test), puts their classes on the class
# paths, has Debian's aapt build R and the resources apk, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/target"
unpack() { # $1: folder of copied AARs, $2: where their classes go
    for aar in "$1"/*/*.aar; do
        d=$1-unpacked/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d" "$2" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack aar classes
[ -d aar-test ] && unpack aar-test test-classes

res=() pkgs=()
for d in aar-unpacked/*/; do
    if [ -d "$d/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> tag.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_

mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zenlarel.alemi\n' \
    "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
