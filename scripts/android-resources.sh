#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path, and makes R and target/app.ap_ with Debian's aapt.
# Argument: the JDK home whose jar tool unpacks the archives.
set -euo pipefail
cd "$(dirname "$0")/.."
JAR="$1/bin/jar"
T="$PWD/target"
res=()
pkgs=()
unpack() { # unpack AAR DIR CLASSES_DIR
  rm -rf "$2" && mkdir -p "$2" "$3"
  (cd "$2" && "$JAR" xf "$1")
  if [ -f "$2/classes.jar" ]; then (cd "$3" && "$JAR" xf "$2/classes.jar" && rm -rf META-INF); fi
}
for aar in "$T"/aar/main/*.aar; do
  dir="$T/aar/unpacked/$(basename "$aar" .aar)"
  unpack "$aar" "$dir" "$T/classes"
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  unpack "$aar" "$T/aar/unpacked/$(basename "$aar" .aar)" "$T/test-classes"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" -A src/main/assets --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_"
