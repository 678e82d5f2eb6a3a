#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AAR dependencies (their classes go on the class path),
# rewrites the library resources that Debian's aapt 1 can't read, and runs aapt once for R.java and
# the resources apk that Robolectric reads. Library R classes inherit the app R's fields.
# Usage: build/aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
aars=$out/aars
rdir=$out/generated-sources/r
rm -rf "$aars" "$rdir"
mkdir -p "$aars" "$rdir" "$out/classes" "$out/test-classes"

unpack() { # <aar dir> <classes dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$aars/$name"
        for jar in "$aars/$name/classes.jar" "$aars/$name"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$out/aar-files/main" "$out/classes"
unpack "$out/aar-files/test" "$out/test-classes"

# Library resource rewrites (build-facts.md 3 and 10.2): aapt2-only syntax, API > 29 attributes.
find "$aars" -maxdepth 3 -type d -path '*/res/*' -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$aars"/*/res/values*/ 2>/dev/null \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$out/macros.sed" || true
grep -rlE '@macro/|<macro ' "$aars"/*/res 2>/dev/null \
    | xargs -r sed -i -E -f "$out/macros.sed" -e 's#<macro name="[^"]+">[^<]*</macro>##g'
find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
find "$aars" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$rdir" -F "$out/resources.apk"

app_r=$rdir/com/nw/R.java
sed -i -E 's/^    public static final class ([a-z_]+) \{/    public static class \1 {/' "$app_r"
classes=$(grep -oE '^    public static class [a-z_]+' "$app_r" | awk '{print $4}')
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = com.nw ] && continue
    dir=$rdir/${pkg//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        echo "    private R() {}"
        for c in $classes; do echo "    public static final class $c extends com.nw.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done
