#!/usr/bin/env bash
# generate-sources step, run after dependency:copy-dependencies put every AAR in target/aar/<scope>/.
# Puts the AARs' classes on the class path, links app + library res/ with aapt (v1), writes R.java
# for the app and for each library whose bytecode reads its own R, and test_config.properties.
set -eu
cd "$(dirname "$0")"
APP_PKG=com.fenrozo.cbc.authenticator
T=$PWD/target X=$PWD/target/aar-x GEN=$PWD/target/generated-sources/r OUT=$PWD/target/android
rm -rf "$X" "$GEN" "$OUT"
mkdir -p "$X" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

res=() pkgs=()
for aar in "$T"/aar/*/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  jar=$d/classes.jar
  [ -f "$jar" ] || continue                    # KMP "anchor" AARs hold only a manifest
  # compiled against the support library, expecting Jetifier (SmartRefreshLayout 2.1.0)
  if unzip -p "$jar" | grep -aq 'android/support/' && ! unzip -Z1 "$jar" | grep -q '^android/support/'; then
    java tools/Jetify.java "$T/jetifier/default.generated.config" "$jar"
  fi
  # test-scope AARs (androidx.test:monitor, ...): classes onto the test class path, nothing else
  case $aar in */test/*) unzip -qo "$jar" -d "$T/test-classes"; continue ;; esac
  for j in "$jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  unzip -p "$jar" | grep -aq "${pkg//.//}/R\\$" && pkgs+=("$pkg")   # it reads <pkg>.R: generate one
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # what aapt v1 (Android 10, linking against the API 29 framework-res.apk) rejects:
  #  <id name="x"/>                        -> <item type="id" name="x"/>
  #  <attr format=".." name="android:x"/>  -> no format on a framework attr
  #  <attr name="android:lStar"/> (API 31) -> a private attr "android_lStar": the styleable keeps
  #     its field R.styleable.ColorStateListItem_android_lStar, which core's bytecode reads; nothing
  #     sets it, so ColorStateListInflaterCompat falls back to app:lStar, as it does below API 31.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  res+=(-S "$d/res")
done
rm -rf "$T/aar"   # consumed; copy-dependencies copies afresh next build (no stale versions)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' com.fenrozo.common "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$GEN" -F "$OUT/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
