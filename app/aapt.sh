#!/usr/bin/env bash
# Makes R (for the app and every library package), the resources APK and Robolectric's test_config.properties
# with Debian's aapt, from ../src/main/res and the res/ of each AAR that android-libs unpacked.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$here")
target="$here/target"
aars="$root/android-libs/target/aars"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

args=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$target/aar-res/$name"
  # Rewrites that Debian's aapt needs: value ids as <item type="id">, no format on android: attrs, no API 31 lStar.
  find "$target/aar-res/$name" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' \
    -e 's|<attr name="android:lStar"\s*/>||g'
  args+=(-S "$target/aar-res/$name")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.xagz.camera.baibian' | paste -sd: -)
mkdir -p "$root/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" \
  -A "$root/src/main/assets" \
  --extra-packages "$extra" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

# The framework-res.apk here (API 29) lacks android:lStar (API 31), so its declaration was dropped above; put it back
# into the ColorStateListItem styleable that androidx.core reads, with the platform's id for it.
python3 - "$target/generated-sources/r" <<'PY'
import pathlib, re, sys
for r in pathlib.Path(sys.argv[1]).rglob("R.java"):
    s = r.read_text()
    m = re.search(r"(int\[\] ColorStateListItem = \{\s*)0x010101a5, 0x0101031f, ", s)
    if not m or "ColorStateListItem_android_lStar" in s:
        continue
    s = s[:m.end()] + "0x01010647, " + s[m.end():]
    s = re.sub(r"(int ColorStateListItem_(?!android_)\w+ = )(\d+);", lambda n: n.group(1) + str(int(n.group(2)) + 1) + ";", s)
    s = s.replace("public static final int ColorStateListItem_android_color = 0;",
                  "public static final int ColorStateListItem_android_color = 0;\n        public static final int ColorStateListItem_android_lStar = 2;")
    r.write_text(s)
PY

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.xagz.camera.baibian
PROPS
