#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java less the files on pending.txt, and the stand-ins of stubs/java, into target/build-src;
#  2. unpacks the AARs that Maven copied into target/aars and puts their classes into target/classes;
#  3. runs aapt over src/main/res and every AAR's res: the R classes go into target/build-src,
#     the resource APK into target/resources.ap_, and Robolectric's test_config.properties beside it.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
T=$root/target
src=$T/build-src
rm -rf "$src" && mkdir -p "$src" "$T/classes"

cd "$root/src/main/java"
sed -e 's/[[:space:]]*#.*//' -e '/^$/d' -e 's|^src/main/java/||' "$root/pending.txt" | sort -u > "$T/pending.list"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort | comm -23 - "$T/pending.list" > "$T/included.list"
tar -cf - -T "$T/included.list" | tar -xf - -C "$src"
echo "prepare: $(wc -l < "$T/included.list") source files in the build, $(wc -l < "$T/pending.list") pending"
(cd "$root/stubs/java" && tar -cf - .) | tar -xf - -C "$src"

# the daemon's native library: a JNI stand-in built for this machine
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$T/native/libdaemonutil.so" "$root/stubs/jni/daemonutil.c"
# the billing crypto library: CryptUtil loads it by a hidden name, which gives "" at run time, so the
# JVM looks for System.mapLibraryName("") = lib.so
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$T/native/lib.so" "$root/stubs/jni/billingcrypt.c"
# the engine's native library (the natives of org.cocos2dx.lib.Cocos2dxBitmap): records each label it is handed
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$T/native/libcocos2dlua.so" "$root/stubs/jni/cocos2dxengine.c"

# AARs: classes into target/classes, res kept per AAR for aapt
aar=$T/aar
mkdir -p "$aar"
res_args=()
extra=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$aar/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
    # aapt1 takes neither <id name="x"/> in values nor a format given to a framework attr
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
    touch "$d"
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
done

# project packages that use an R class and have no committed R.java
committed=$(find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g')
used=$( { grep -rhoE 'import +[a-z][a-zA-Z0-9_.]*\.R;' . | sed -E 's/import +//; s/\.R;//'
          grep -rlE '(^|[^.a-zA-Z0-9_])R\.(string|id|layout|color|drawable|style|dimen|anim|animator|attr|styleable|mipmap|xml|array|raw|font|integer|bool)\.' . \
            | xargs -r sed -n -E 's/^package +([a-zA-Z0-9_.]+).*/\1/p'
          grep -rhoE '[a-z][a-zA-Z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.[a-z]+\.' . | sed -E 's/\.R\.[a-z]+\.$//'; } | sort -u )
for p in $used; do
  case " $(echo $committed) " in *" $p "*) continue;; esac
  [ "$p" = and.onemt.war.ar ] || extra+=("$p")
done
extras=$(printf '%s\n' "${extra[@]}" | sort -u | grep -v '^android$' | paste -sd: -)

# androidx.core 1.8 names the framework attr android:lStar (API 31), which the API 29 framework-res.apk
# lacks: a second framework package (-x: package id 0x01) holds just that attr at its API 31 id
# (android.R.attr.lStar of the android-all jar), for aapt to link against; Robolectric runs the real one
fw=$T/framework-extra
mkdir -p "$fw/res/values"
echo '<manifest package="android"/>' > "$fw/AndroidManifest.xml"
cat > "$fw/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$fw/AndroidManifest.xml" -S "$fw/res" -F "$fw/framework-extra.apk"

mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$fw/framework-extra.apk" \
  --extra-packages "$extras" -J "$T/r" -F "$T/resources.ap_"
(cd "$T/r" && tar -cf - .) | tar -xf - -C "$src"

cfg=$T/robolectric-config/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=and.onemt.war.ar
PROPS
