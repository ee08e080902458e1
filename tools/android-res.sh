#!/usr/bin/env bash
# android-res.sh <build dir> <framework> <min-sdk> <target-sdk> [extra R packages a.b:c.d]   (run by Maven, in basedir)
#   <framework>  the android package's resource table for aapt -I: an apk (Debian's
#                framework-res.apk, API 29), or a directory holding resources.arsc + AndroidManifest.xml
#                unpacked from org.robolectric:android-all (wrapped here into an apk). Library
#                resources built for a newer platform are fitted to it (fit_platform below).
#   extra R packages  more packages that need an R class (all app + library resources), e.g.
#                for code that refers to the R of a library that is not an AAR here
# in : target/aar-classpath.txt  (dependency:build-classpath, includeTypes=aar: every AAR of the
#      resolved closure, in Maven's order)
# out: target/classes/            classes.jar (+ libs/*.jar) of every AAR, library R classes
#      target/generated-sources/r app R.java (a source root for kotlinc and javac)
#      target/resources.ap_       resource apk that Robolectric loads (test_config.properties)
set -euo pipefail
T="$1"; shift
FW="$1"; MIN_SDK="$2"; TARGET_SDK="$3"; EXTRA_R="${4:-}"
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
# another AAR set than last time (versions changed): drop the old classes instead of mixing them
if ! cmp -s "$T/aar-classpath.txt" "$T/aar-classpath.prev" 2>/dev/null; then rm -rf "$T/classes"; fi
cp "$T/aar-classpath.txt" "$T/aar-classpath.prev"
rm -rf "$T/aars" "$T/app-res" "$T/r-libs" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/r-libs" "$T/generated-sources/r"

if [ -d "$FW" ]; then
  jar --create --no-manifest --no-compress --file "$T/android-fw.apk" \
      -C "$FW" resources.arsc -C "$FW" AndroidManifest.xml
  FW="$T/android-fw.apk"
fi

# The platform aapt links against: its API level and its public android:attr names
PLATFORM_API=$(aapt dump badging "$FW" 2>/dev/null | sed -nE "s/.*versionCode='([0-9]+)'.*/\1/p" | head -1)
aapt dump resources "$FW" \
  | sed -nE 's/^ *spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z0-9_]+): flags=0x[4-7c-f].*/\1/p' \
  | sort -u > "$T/platform-attrs.txt"
: > "$T/fit-platform.log"

# Libraries built for a newer platform than $FW (AndroidX/material since 2021 target API 31+):
#  1. resource dirs qualified -vNN with NN > PLATFORM_API (values-v31, color-v31, values-v34, ...)
#     are dropped. At run time those configurations resolve from the less specific dirs, as on
#     an API-29 device (material: no dynamic @android:color/system_* palette, no android:lStar
#     color selectors).
#  2. android:X attributes that the platform does not have (android:lStar, API 31):
#     - <attr name="android:X"/> in a <declare-styleable> becomes a local attr "android_X": aapt
#       names the R.styleable index field the same (ColorStateListItem_android_lStar), so library
#       code that reads it still links. No XML sets it, so hasValue() is false and the code takes
#       its fallback (core's ColorStateListInflaterCompat then reads app:lStar);
#     - <item name="android:X"> in styles and android:X="..." in XML files are removed.
#  References to other framework resources that $FW lacks make aapt fail, naming them.
fit_platform() {
  local res="$1" name dir api unknown
  for dir in "$res"/*/; do
    name=$(basename "$dir")
    if [[ "$name" =~ -v([0-9]+)$ ]]; then
      api=${BASH_REMATCH[1]}
      if [ "$api" -gt "$PLATFORM_API" ]; then rm -rf "$dir"; echo "$res: dropped $name" >> "$T/fit-platform.log"; fi
    fi
  done
  unknown=$( { grep -rhoE '<(attr|item) name="android:[A-Za-z0-9_]+"' "$res" --include='*.xml' | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' || true
               grep -rhoE '[[:space:]]android:[A-Za-z0-9_]+=' "$res" --include='*.xml' | sed -E 's/.*android:([A-Za-z0-9_]+)=/\1/' || true
             } | sort -u | comm -23 - "$T/platform-attrs.txt" | paste -sd'|' -)
  [ -n "$unknown" ] || return 0
  echo "$res: android attrs unknown to API $PLATFORM_API: $unknown" >> "$T/fit-platform.log"
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<attr name="android:('"$unknown"')"[^>]*/>}{<attr name="android_$1" format="reference|string|color|dimension|boolean|integer|float|fraction"/>}g;
    s{\s*<item name="android:(?:'"$unknown"')">[^<]*</item>}{}g;'
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e '
    s{\s+android:(?:'"$unknown"')="[^"]*"}{}g;'
}

# aapt v1 rejects forward references (@id/x before @+id/x) that aapt2 accepts: declare on use
fix_forward_ids() {
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
# aapt v1 knows no <macro> (aapt2; material >= 1.9): put each macro's value in place of
# @macro/name, then drop the definitions
expand_macros() {
  local files
  files=$(grep -rl '<macro ' "$1" || true)
  [ -n "$files" ] || return 0
  MACRO_FILES="$files" perl -0pi -e '
    BEGIN { for my $f (split /\n/, $ENV{MACRO_FILES}) { local $/; open my $h, "<", $f or die;
      my $x = <$h>; while ($x =~ m{<macro name="([^"]+)">(.*?)</macro>}sg) { $m{$1} = $2 } } }
    1 while s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1"}ge;
    s{\s*<macro name="[^"]+">.*?</macro>}{}sg;' $(grep -rl -e '@macro/' -e '<macro ' "$1")
}
# values files written for aapt2: <id name="x"/> -> <item type="id" .../>; <dimen>30%</dimen> ->
# fraction item; no format="" on (re)declared android: attrs
fix_values() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

# App resources, staged: aapt v1 has no res/navigation type, so graphs go to res/xml
# (NavInflater reads any XML resource) and R.navigation.* is aliased to R.xml.* below.
cp -r src/main/res "$T/app-res"
navs=()
if [ -d "$T/app-res/navigation" ]; then
  mkdir -p "$T/app-res/xml"
  for f in "$T"/app-res/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$T/app-res/xml/"; done
  rmdir "$T/app-res/navigation"
  grep -rl '@navigation/' "$T/app-res" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
fix_forward_ids "$T/app-res"
res_args=(-S "$T/app-res")        # the first -S wins: app resources override the libraries'

pkgs=()
i=0
IFS=: read -ra aars < "$T/aar-classpath.txt" || true    # (no trailing newline)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  d="$T/aars/$(printf %03d "$i")-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_values "$d/res"; fit_platform "$d/res"; fix_forward_ids "$d/res"; expand_macros "$d/res"
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

if [ -n "$EXTRA_R" ]; then IFS=: read -ra more <<< "$EXTRA_R"; pkgs+=("${more[@]}"); fi
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"); fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$FW" \
  "${extra[@]}" -J "$T/r-libs" -F "$T/resources.ap_"

# app R.java -> source root; library R classes are compiled here into target/classes
# (each is ~2 MB of source that kotlinc would otherwise have to read)
app_r="${APP_PKG//.//}/R.java"
mkdir -p "$T/generated-sources/r/$(dirname "$app_r")"
mv "$T/r-libs/$app_r" "$T/generated-sources/r/$app_r"
if [ ${#navs[@]} -gt 0 ]; then
  r_java="$T/generated-sources/r/$app_r"
  sed -i '$d' "$r_java"                      # drop the closing brace of class R ...
  {
    echo "    public static final class navigation {"
    for n in "${navs[@]}"; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"
    echo "}"
  } >> "$r_java"                             # ... and close it again after R.navigation
fi
find "$T/r-libs" -name R.java > "$T/r-libs.txt"
if [ -s "$T/r-libs.txt" ]; then javac -nowarn -proc:none -encoding UTF-8 -d "$T/classes" @"$T/r-libs.txt"; fi
echo "android-res: $i AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages; API $PLATFORM_API fit: $(grep -c dropped "$T/fit-platform.log") dirs dropped, attrs renamed in $(grep -c unknown "$T/fit-platform.log") AARs (target/fit-platform.log)"
