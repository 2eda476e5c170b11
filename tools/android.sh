#!/usr/bin/env bash
# Build step run by Maven at generate-sources: jetifies the two support-library AARs, puts every AAR's
# classes on the class path, and links the resources with Debian's aapt into R classes and the resource
# apk that Robolectric loads.  Usage: tools/android.sh <build directory>
set -euo pipefail
out=$1
aars=$out/aars
work=$out/android
mkdir -p "$work/res" "$out/classes" "$out/generated-sources/aapt" "$out/test-classes/com/android/tools"
classpath=$(cat "$out/test.classpath")

for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/res/$name
  if [ ! -d "$dir" ]; then
    src=$aar
    # the two non-AndroidX AARs still name android.support classes
    if ! unzip -p "$aar" AndroidManifest.xml | grep -q 'package="androidx' && unzip -p "$aar" classes.jar > "$work/probe.jar" 2>/dev/null && [ "$(unzip -p "$work/probe.jar" | grep -ac 'android/support/')" != 0 ]; then
      java -cp "$classpath" tools/Jetify.java "$aar" "$work/$name-jetified.aar"
      src=$work/$name-jetified.aar
    fi
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$src" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && unzip -qo "$lib" -x 'META-INF/*'); done
    # aapt v1 does not read <id name="x"/> in values files
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
done

resdirs=(-S src/main/res)
packages=com.ss.arison:com.ss.common
for dir in "$work"/res/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M "${MANIFEST:-src/main/AndroidManifest.xml}" "${resdirs[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/aapt" --extra-packages "$packages" -F "$work/resources.ap_"
echo "android_resource_apk=$work/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
