#!/usr/bin/env bash
# Build step (run by the pom's antrun): unpacks each AAR's classes onto the class path, then runs
# Debian's aapt once over the app's resources and the AARs' resources, which gives the R classes
# and the resource APK that Robolectric reads, with the same ids.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
overlays=()
for file in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$file" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'; fi
    done
    # aapt1 reads older resource syntax only
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=#<item type="id" name=#g' \
        -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then overlays+=(-S "$dir/res"); fi
done
# Packages that read R: the app, the SDK, the payment layout ids, and each AAR package whose classes
# read their R. androidx.cardview and com.google.android.gms.maps keep the R classes the sources hold.
packages=(com.peldavel.jitsdk it.nexi.xpay)
read_r=$(for jar in "$target"/aar/*/classes.jar; do unzip -p "$jar"; done \
  | grep -aoE '[a-z][a-z0-9_]*(/[a-z0-9_]+)+/R[$][a-z]+' | sed 's#/R[$].*##; s#/#.#g' | sort -u)
for package in $read_r; do
  if [ "$package" != androidx.cardview ] && [ "$package" != com.google.android.gms.maps ]; then
    packages+=("$package")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${overlays[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=it.gardalio.arcadia
PROPS
