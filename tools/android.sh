#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied, puts their classes on the class path,
# runs Debian's aapt over the app's resources and theirs (R classes with final ids, resource APK), and writes
# the class-path file through which Robolectric finds the manifest and the resources.
# Called by pom.xml (exec-maven-plugin) as: android.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

unpack() { # unpack <aar> <classes dir>: prints the unpacked folder
  local aar=$1 classes=$2 dir
  dir=$out/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  echo "$dir"
}

res_args=()
packages=()
for aar in "$out"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$out"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$out/aars/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$out/test-classes" >/dev/null
done

mkdir -p "$out/generated-sources/r" "$out/android" "$out/test-classes/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/android/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/android/resources.ap_
android_custom_package=com.priveno.jv.app
PROPS
