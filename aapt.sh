#!/usr/bin/env bash
# Run by Maven (pom.xml, phase validate): unpacks every AAR dependency, puts its classes.jar
# into target/classes, then builds R and target/app.apk from the app's and the AARs' resources.
# Arguments: the local Maven repository, then Maven's artifact list (group:artifact:type:version:scope, ...).
set -euo pipefail
cd "$(dirname "$0")"
repo=$1; shift
mkdir -p target/aar target/classes target/r
res=()
for a in $(echo "$*" | tr -d '[],'); do
    IFS=: read -r group artifact type version _ <<< "$a"
    [ "$type" = aar ] || continue
    dir=target/aar/$artifact
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$repo/${group//.//}/$artifact/$version/$artifact-$version.aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
