#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   bash src/build/prepare-android.sh <basedir> <framework-res.apk> <left-out list>
# 1. unzip target/aar-files/{main,test}/*.aar (copied there by dependency:copy-dependencies)
#    to target/aar/<name>/ and target/aar-test/<name>/; then classes.jar + libs/*.jar of each
#    go to target/classes (app AARs) or target/aar-test-classes (test AARs; surefire adds it)
# 2. aapt (v1): src/main/res + every AAR's res (+ src/main/assets) -> target/resources.ap_, R.java for the app
#    package and for every AAR package that declares resources (non-empty R.txt).
# 3. target/src-main, target/src-test and target/src-stubs: symlinks to every file of src/main/java,
#    src/test/java and stubs/java except those on the left-out list that pom.xml passes as the third argument
#    (one path a line, relative to src/, stubs as ../stubs/java/...); the compilers read these folders.
set -euo pipefail
base=$1
framework=$2
target=$base/target
leftout=${3:-}

rm -rf "$target/src-main" "$target/src-test" "$target/src-stubs"
cp -rs "$base/src/main/java" "$target/src-main"
cp -rs "$base/stubs/java" "$target/src-stubs"
mkdir -p "$base/src/test/java"
cp -rs "$base/src/test/java" "$target/src-test"
while read -r f; do
  f=${f//[[:space:]]/}
  [ -z "$f" ] && continue
  f=${f/#main\/java/src-main}
  f=${f/#test\/java/src-test}
  f=${f/#..\/stubs\/java/src-stubs}
  rm -f "$target/$f" "$target/${f//\$/\$\$}"   # Maven turns $$ into $
done <<< "$leftout"
rdir=$target/generated-sources/r

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y android-framework-res" >&2; exit 1; }

extract_jars() { # <aar dir> <dest>
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

unpack_aars() { # <folder of .aar files> <dest>
  local f
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] && unzip -qo "$f" -d "$2/$(basename "$f" .aar)"
  done
  return 0
}
# OpenCV's native library for the JVM (Debian's libopencv-java), under the name the Java classes load
mkdir -p "$target/jni"
ocv=$(ls /usr/lib/jni/libopencv_java*.so 2>/dev/null | head -1 || true)
[ -n "$ocv" ] && ln -sf "$ocv" "$target/jni/libopencv_java4.so"

# The app's own classes from an earlier build are removed, so that a file left out now cannot be satisfied by
# its stale class (target/lib-classes.txt lists the library and R classes, written when they are laid down).
if [ -f "$target/lib-classes.txt" ]; then
  find "$target/classes" -name '*.class' | sort | comm -23 - "$target/lib-classes.txt" | xargs -r rm -f
fi
rm -rf "$target/test-classes" "$target/maven-status"

# unpacking and aapt are skipped when their inputs are unchanged since the last run (stamp files)
aar_stamp=$(ls -l "$target"/aar-files/*/*.aar | md5sum)
if [ "$aar_stamp" != "$(cat "$target/aar.stamp" 2>/dev/null)" ] || [ ! -d "$target/classes/androidx" ]; then
  unpack_aars "$target/aar-files/main" "$target/aar"
  unpack_aars "$target/aar-files/test" "$target/aar-test"
  mkdir -p "$target/classes" "$target/aar-test-classes"
  for aar in "$target"/aar/*/;      do extract_jars "${aar%/}" "$target/classes"; done
  for aar in "$target"/aar-test/*/; do [ -d "$aar" ] && extract_jars "${aar%/}" "$target/aar-test-classes"; done
  echo "$aar_stamp" > "$target/aar.stamp"
fi
res_stamp=$( (echo "$aar_stamp"; find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" \
  -type f -printf '%p %s %T@\n' 2>/dev/null || true) | sort | md5sum)
if [ "$res_stamp" = "$(cat "$target/aapt.stamp" 2>/dev/null)" ] && [ -f "$target/resources.ap_" ] \
    && [ -f "$target/lib-classes.txt" ]; then
  exit 0
fi

res_args=(-S "$base/src/main/res")   # first -S wins on conflicts: app before libraries
pkgs=()
for aar in "$target"/aar/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.selmerex.android com.ixvoro.android.discovery com.weltavex.android com.taldano.android.starfast.base)
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$rdir"
mkdir -p "$rdir"
set -x
aapt package -f -m \
  --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$rdir" \
  -F "$target/resources.ap_"
# The R classes (tens of MB of source) are compiled here once per resource change, straight into target/classes,
# so that kotlinc and javac do not read them again on every build.
find "$rdir" -name R.java > "$target/r-files.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$target/classes" @"$target/r-files.txt"
find "$target/classes" -name '*.class' | sort > "$target/lib-classes.txt"
echo "$res_stamp" > "$target/aapt.stamp"
