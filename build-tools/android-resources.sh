#!/bin/sh
# Unpacks the AARs that Maven copied into $1/aar-files: their classes go into $1/classes (as they would into a dex),
# their res/ goes to aapt, which writes R (app and libraries, constant ids) and resources.ap_ for Robolectric.
set -e
target=$(cd "$1" && pwd)
base=$(pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=""
packages=""
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
        rm -rf "$dir"; unzip -qo "$f" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args="$res_args -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res_args \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.quabenix.android\n' "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
