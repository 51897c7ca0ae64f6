#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied (classes onto the class path, resources for aapt),
# generates R with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-unpacked $T/generated-sources/r $T/android

unpack() { # $1 = aar, $2 = classes dir
    local aar=$1 out=$T/aar-unpacked/$(basename "$1" .aar)
    if [ ! -d "$out" ]; then
        mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    return 0
}

res_dirs=(); pkgs=()
for aar in $(ls $T/aars/main/*.aar | sort); do
    unpack "$aar" $T/classes
    out=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_dirs+=(-S "$out/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in $(ls $T/aars/test/*.aar | sort); do
    [ -f "$T/aars/main/$(basename "$aar")" ] && continue
    unpack "$aar" $T/test-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
    -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -J $T/generated-sources/r --output-text-symbols $T/android \
    --extra-packages "$extra" -F $T/android/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.dralero.ds_shop
PROPS
