#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for (there is no Android Gradle plugin here):
#  1. the classes of each AAR onto the class path (test-only AARs onto the test class path);
#  2. R for the app, for every R package the code imports and for the AAR libraries, and the
#     resource table Robolectric loads, made by Debian's aapt from src/main/res and the AARs' res/;
#  3. Robolectric's test_config.properties pointing at the manifest and that resource table.
# Usage: android.sh <target dir>
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the sources import, beyond the manifest's own (cz.syrelio.beam).
CODE_PACKAGES="cz.alvelix.taxi.shared cz.syrelio.beam.shared cz.syrelio.beam.auth.ui cz.syrelio.beam.history
 cz.syrelio.beam.home.presentation cz.syrelio.beam.map cz.syrelio.beam.notifications cz.syrelio.beam.onboarding
 cz.syrelio.beam.order cz.syrelio.beam.payments cz.syrelio.beam.pickup cz.syrelio.beam.profile
 cz.syrelio.beam.reporting cz.syrelio.beam.settings"

# 1. AAR classes
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -x 'jni/*' -d "$d"
  if [ -f "$T/aars/main/$name.aar" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$dest"
  done
  touch "$d/.done"
done

# 2. Resources and R
main_aars=$(cd "$T/aars/main" && ls *.aar | sed 's/\.aar$//' | sort)
stamp_now=$( (cat "$ROOT/src/main/AndroidManifest.xml"; echo "$main_aars"; find "$ROOT/src/main/res" -type f -exec md5sum {} + | sort; echo "$CODE_PACKAGES"; md5sum "$0" "$ROOT/build/aapt1_compat.py") | md5sum | cut -d' ' -f1)
if [ -f "$T/resources.ap_" ] && [ -f "$T/classes/cz/syrelio/beam/R.class" ] && [ "$(cat "$T/resources.stamp" 2>/dev/null)" = "$stamp_now" ]; then
  echo "android.sh: resources unchanged"
else
  rm -rf "$T/aar-res" "$T/generated-sources/r"; mkdir -p "$T/aar-res" "$T/generated-sources/r"
  res_args=(-S "$ROOT/src/main/res")
  extra="$CODE_PACKAGES"
  for name in $main_aars; do
    d="$T/aar/$name"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    r="$T/aar-res/$name"
    cp -r "$d/res" "$r"
    # aapt 1 reads neither API 30+ qualifiers against the API 29 framework nor some newer syntax: rewrite the copies.
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    python3 "$ROOT/build/aapt1_compat.py" "$r"
    res_args+=(-S "$r")
    if [ -s "$d/R.txt" ]; then
      pkg=$(python3 -c 'import re,sys; print(re.search(r"package=\"([^\"]+)\"", open(sys.argv[1]).read()).group(1))' "$d/AndroidManifest.xml")
      extra="$extra $pkg"
    fi
  done
  extra=$(echo $extra | tr ' ' '\n' | sort -u | grep -vx 'cz.syrelio.beam' | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$FRAMEWORK" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
  python3 "$ROOT/build/aapt1_compat.py" --patch-r "$T/generated-sources/r" "$T/aar"
  # R holds only constants: compiled once here, the Kotlin and Java compilers read it from the class path.
  javac -nowarn -J-Xmx4g -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
  echo "$stamp_now" > "$T/resources.stamp"
fi

# 3. Robolectric's view of the app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cz.syrelio.beam
EOF
