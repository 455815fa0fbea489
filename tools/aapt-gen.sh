#!/bin/sh
# generate-sources step (after copy-dependencies put the AARs in target/aar/{main,test}): unzip the AARs, put
# their classes.jar into target/classes (test-only AARs: target/test-classes), run Debian's aapt over src/main/res +
# every AAR's res/ -> R.java (com.cyrovik, unnamed, each library package) + target/resources.ap_ for Robolectric.
set -eu
BASE=$1 T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
X=$T/aar/x
GEN=$T/generated-sources/aapt
mkdir -p "$X" "$T/classes" "$T/test-classes"

extract() { # $1 = .aar file, $2 = classes dir; leaves the unpacked aar in $X/<name>
  d=$X/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    # aapt (v1) does not know two aapt2 shorthands that newer AARs use in res/values*/:
    #   <id name="x"/>                     -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> (re-declaring a framework attr's format) -> drop format
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
}

RES=""
LIBS=""   # "<package>=<unpacked aar dir>" for every AAR that has an R.txt
SEEN=" "
# material and appcompat first: with several -S, the leftmost definition of a resource wins
for a in "$T"/aar/main/material-*.aar "$T"/aar/main/appcompat-*.aar "$T"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  case "$SEEN" in *" $a "*) continue;; esac
  SEEN="$SEEN$a "
  extract "$a" "$T/classes"
  d=$X/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    LIBS="$LIBS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)=$d"
  fi
done
for a in "$T"/aar/test/*.aar; do
  if [ -f "$a" ] && [ ! -f "$T/aar/main/$(basename "$a")" ]; then extract "$a" "$T/test-classes"; fi
done

# aapt (v1) rejects a forward reference '@id/x' that comes before the '@+id/x' that declares it
# (aapt2 accepts it): declare every '@+id/' name of the app and of the libraries as an id resource.
IDS=$T/aapt-ids/res/values
mkdir -p "$IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  # shellcheck disable=SC2086
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$BASE/src/main/res" $(echo "$RES" | sed 's/-S //g') 2>/dev/null \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/ids.xml"
RES="$RES -S $T/aapt-ids/res"

rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=""   # src/main/assets (the bundled virus bases) go into the resource apk, where AssetManager reads them
if [ -d "$BASE/src/main/assets" ]; then ASSETS="-A $BASE/src/main/assets"; fi
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" $RES $ASSETS \
  -J "$GEN" \
  --extra-packages unnamed \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# Library R classes: only the symbols listed in the AAR's own R.txt, with the ids of the merged
# table (target/R.txt). Much smaller than aapt's --extra-packages copies of the whole table.
n=0
for lib in $LIBS; do
  pkg=${lib%%=*}; d=${lib#*=}
  out="$GEN/$(echo "$pkg" | tr . /)/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { keep[$2 " " $3] = 1; next }
    ($2 " " $3) in keep {
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";"; print "public final class R {"
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
    }' "$d/R.txt" "$T/R.txt" > "$out"
  n=$((n + 1))
done
echo "aapt-gen: R for com.cyrovik, unnamed and $n library packages; resource apk $T/resources.ap_"
