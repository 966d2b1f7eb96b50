#!/usr/bin/env bash
# Starts the game from desktop.DesktopLauncher, with assets/ as the working directory.
# No display here? Run it as: xvfb-run -a -s "-screen 0 1280x800x24" ./run.sh
set -euo pipefail
root="$(cd "$(dirname "$0")" && pwd)"
cd "$root"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="$root/target/classes:$(cat target/classpath.txt)"
if [ "$(uname -m)" = aarch64 ]; then
    # Maven's LWJGL2 native library is x86 only: pack Debian's arm64 build under the name
    # libGDX's loader looks for, ahead of the lwjgl-platform jar.
    [ -f /usr/lib/jni/liblwjgl.so ] || { apt-get update && apt-get install -y liblwjgl-java-jni; }
    mkdir -p target/lwjgl-arm64
    cp /usr/lib/jni/liblwjgl.so target/lwjgl-arm64/liblwjgl64.so
    (cd target/lwjgl-arm64 && jar cf ../lwjgl-arm64.jar liblwjgl64.so)
    cp="$root/target/lwjgl-arm64.jar:$cp"
fi
cd assets
exec java -cp "$cp" com.ixvibex.astrax.desktop.DesktopLauncher "$@"
