#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml):
#   android-prep.sh BASEDIR TARGETDIR APP_PACKAGE
# In: TARGETDIR/android/aars-main.txt and aars-all.txt (AAR paths joined by ":", written by
#     maven-dependency-plugin:build-classpath in initialize, in Maven's resolution order).
# Out: AAR classes unpacked into TARGETDIR/classes (main AARs) or TARGETDIR/test-classes (test-only AARs),
#      R.java for the app and every AAR package with resources in TARGETDIR/generated-sources/r,
#      TARGETDIR/android/resources.ap_ (binary resources + manifest, for Robolectric).
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
A=$OUT/android
command -v "$AAPT" >/dev/null || { echo "android-prep: $AAPT not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
tr ':' '\n' < "$A/aars-main.txt" > "$A/aars-main.lst"
tr ':' '\n' < "$A/aars-all.txt" > "$A/aars-all.lst"
# another set of AARs than last time: drop the old unpacked classes (javac/kotlinc refill target/classes next)
if ! cmp -s "$A/aars-all.lst" "$A/aars-all.done" 2>/dev/null; then rm -rf "$OUT/classes" "$OUT/test-classes"; fi
rm -rf "$A/aar" "$OUT/generated-sources/r" && mkdir -p "$A/aar" "$OUT/generated-sources/r" "$OUT/classes" "$OUT/test-classes"

RES=() PKGS=() i=0
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  i=$((i + 1)); d=$A/aar/$(printf %03d $i)-$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if grep -qxF "$aar" "$A/aars-main.lst"; then dest=$OUT/classes; main=1; else dest=$OUT/test-classes; main=0; fi
  # classes.jar (and any libs/*.jar) of the AAR, META-INF/*.kotlin_module included (Kotlin needs them)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # an AAR's jar manifest has no business in target/classes
  if [ $main = 1 ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < "$A/aars-all.lst"

# aapt 10 (aapt1) reads resources as aapt2 writes them, but for three spellings; rewrite them:
#  <id name="x"/>                      -> <item type="id" name="x"/>        (lifecycle 2.3, savedstate 1.1)
#  <attr format=".." name="android:x"/> -> <attr name="android:x"/>          (constraintlayout 2.1+)
#  "@id/x" before its "@+id/x"          -> "@+id/x"                          (material 1.4 layouts)
find "$A/aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#"@id/#"@+id/#g'

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# app res first: the first -S wins; then the stand-ins' res, then the AARs, dependents before their dependencies
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" -S "$BASE/stubs/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" -F "$A/resources.ap_"
cp "$A/aars-all.lst" "$A/aars-all.done"
echo "android-prep: ${#PKGS[@]} AAR resource sets linked, R.java for $PKG and ${EXTRA//:/ }"
