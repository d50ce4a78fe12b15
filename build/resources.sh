#!/usr/bin/env bash
# Puts the AndroidX AARs that Maven copied (target/aar) on the class paths and makes R and the
# resource package with Debian's aapt. Called by the antrun plugin in generate-sources.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

resdirs=()
packages=()
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in $(find "$T/aar/$scope" -name '*.aar' 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    # the test scope copy holds the main AARs too: only the test-only ones are new there
    [ "$scope" = test ] && [ -d "$T/aar-x/main/$name" ] && continue
    x="$T/aar-x/$scope/$name"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      # aapt 1 knows the framework of API 29: newer framework attributes become local ones, and
      # the <id name=".."/> shorthand becomes an <item>.
      find "$x/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#android:lStar#android_lStar#g' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      resdirs+=(-S "$x/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

# What Robolectric reads to find the manifest, the resource package and the R package.
base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.imt.dancemusic
PROPS
