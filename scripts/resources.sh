#!/bin/bash
# Run by Maven (generate-sources). Maven can't put .aar files on a classpath, so this unzips each
# AAR's classes onto the (test) classpath, makes aapt v1 accept the AARs' res/, and runs aapt for
# R.java (final ids, one R per package that uses one) and the resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r
packages=com.raldator.anti_candid_shooting.ui:com.raldator.educationofficialdoc.ui:com.raldator.ruler.ui
packages=$packages:com.raldator.settings.ui:com.raldator.flashlight.ui:com.raldator.wifi_personal_information.ui
res_args=()
unpack() { # aar, classes dir
    local work=$T/aar-res/$(basename "$1" .aar)
    mkdir -p "$work"
    unzip -qo "$1" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    if [ -d "$work/res" ]; then
        # aapt v1 rejects two aapt2-only forms: <id name="x"/> and a format on an android: attr.
        find "$work/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        res_args+=(-S "$work/res")
    fi
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J $T/generated-sources/r -F $T/resources.ap_
