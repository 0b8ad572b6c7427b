#!/bin/bash
# Fetches the AARs with Maven, merges their classes into one jar, compiles the resources with
# Debian's aapt v1 and writes Robolectric's config. Run before `mvn test`.
# The libraries are fetched again only when tools/android-deps.txt changes; R is made each time.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android; mkdir -p $T
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
FW=/usr/share/android-framework-res/framework-res.apk
if [ ! -f $T/android-libs.jar ] || [ ! -f $T/deps.done ] || ! cmp -s tools/android-deps.txt $T/deps.done; then
  rm -rf $T/deps $T/x $T/classes $T/android-libs.jar; mkdir -p $T/deps $T/x $T/classes
  # 1. flatten + fetch (each dependency listed with a wildcard exclusion: some AndroidX poms omit <type>aar</type>)
  python3 tools/flatten.py $(grep -vE '^(#|=)' tools/android-deps.txt) > $T/deps/coords.txt
  grep '^=' tools/android-deps.txt | sed 's/^=//; s/$/:notrans/' >> $T/deps/coords.txt
  { echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>android-deps</artifactId><version>1</version><packaging>pom</packaging><dependencies>'
    while IFS=: read g a v t x; do echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; done < $T/deps/coords.txt
    echo '</dependencies></project>'; } > $T/deps/pom.xml
  mvn -q -B -f $T/deps/pom.xml dependency:copy-dependencies -DoutputDirectory=$PWD/$T/deps/libs -Dmdep.prependGroupId=true
  # 2. unpack: classes into one jar; the res folders and R packages of the AARs into aapt's arguments
  : > $T/res-dirs.txt; PKGS=()
  for f in $T/deps/libs/*; do
    n=$(basename $f); n=${n%.*}; d=$T/x/$n; mkdir -p $d
    case $f in
      *.jar) (cd $T/classes && unzip -qq -o ../../../$f -x 'META-INF/*' 2>/dev/null || true) ;;
      *.aar) (cd $d && unzip -q -o ../../../../$f)
             for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd $T/classes && unzip -qq -o ../../../$j -x 'META-INF/*' 2>/dev/null || true); done
             p=$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | head -1 | sed 's/package="//;s/"$//')
             hasres=0; if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then echo "$d/res" >> $T/res-dirs.txt; hasres=1; fi
             if [ -s $d/R.txt ] || [ $hasres = 1 ]; then PKGS+=($p); fi ;;
    esac
  done
  (IFS=:; echo "${PKGS[*]}") > $T/extra-packages.txt
  (cd $T/classes && jar cf ../android-libs.jar .)
  cp tools/android-deps.txt $T/deps.done
fi
# 3. resources (the app's res first: the leftmost -S wins)
SARGS=(); while read -r d; do SARGS+=(-S "$d"); done < $T/res-dirs.txt
rm -rf $T/gen; mkdir -p $T/gen $T/test-config/com/android/tools
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${SARGS[@]}" --extra-packages "$(cat $T/extra-packages.txt)" \
  -I $FW -J $T/gen -F $T/resources.ap_
# 4. Robolectric's binary-resources config
cat > $T/test-config/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOP
echo "android-prepare: $(ls $T/deps/libs | wc -l) libraries, R made"
