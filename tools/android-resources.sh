#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied, puts their classes on the class paths, links the app's and the AARs' resources with
# Debian's aapt into R and a resource apk, and tells Robolectric where they are.
set -euo pipefail
target="$1"
app=com.talretra.hangman
res_args=() packages=()
unpack() { # $1: folder of copied AARs, $2: folder of unpacked AARs, $3: class output
    [ -d "$1" ] || return 0
    find "$1" -name '*.aar' | sort | while read -r aar; do
        dir="$2/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"
        if [ -n "${4:-}" ] && [ -e "$4/$(basename "$dir")" ]; then continue; fi
        mkdir -p "$dir" "$3"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$3"
        true
    done
}
unpack "$target/aar" "$target/aar-unpacked" "$target/classes"
unpack "$target/aar-test" "$target/aar-test-unpacked" "$target/test-classes" "$target/aar-unpacked"
for dir in "$target"/aar-unpacked/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --custom-package "$app" ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The checked-in Manifest.java is the one compiled.
find "$target/generated-sources/r" -name Manifest.java -delete
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
