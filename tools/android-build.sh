#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the class paths, links
# the libraries' and the app's resources with aapt2 into target/resources.apk with the ids of the
# committed R.java files, writes an R class for each library package, and Robolectric's test config.
set -euo pipefail
FRAMEWORK=$1
T=target; X=$T/aar-x; C=$T/res-compiled; GEN=$T/generated-sources/r
rm -rf $X $C $GEN; mkdir -p $X $C $GEN $T/classes $T/test-classes/com/android/tools

libs=()
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes; [ -f "$T/aars/main/$name.aar" ] && out=$T/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  if [ "$out" = $T/classes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $C/$name.zip
    libs+=(-R $C/$name.zip)
  fi
done
aapt2 compile --dir src/main/res -o $C/app.zip

# Stable ids: each resource keeps the id that the committed R.java files give it; the build fails
# where a resource that they name gets another.
rfiles="src/main/java/com/evmerix/app/R.java src/main/java/androidx/navigation/common/R.java src/main/java/androidx/recyclerview/R.java"
awk '/static final class/ { t = $5 }
     t != "styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ { v = $6; sub(";", "", v); printf "%s %s 0x%08x\n", t, $4, v }' \
  $rfiles | sort -u > $T/ids-committed.txt
awk '{ n = $2; if ($1 == "style") gsub("_", ".", n); print "com.evmerix.app:" $1 "/" n " = " $3 }' \
  $T/ids-committed.txt > $T/stable-ids.txt

aapt2 link --auto-add-overlay --no-version-vectors -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${libs[@]}" -R $C/app.zip --stable-ids $T/stable-ids.txt --output-text-symbols $T/R.txt -o $T/resources.apk

awk 'NR == FNR { if ($1 == "int") id[$2 " " $3] = $4; next }
     ($1 " " $2) in id && id[$1 " " $2] != $3 { print "Resource id differs from R.java: " $1 "/" $2 > "/dev/stderr"; bad = 1 }
     END { exit bad }' $T/R.txt $T/ids-committed.txt

# One R class per library package, with the ids of the linked app.
for d in $X/*/; do
  [ -f "$d/R.txt" ] && [ -f "$T/aars/main/$(basename "$d").aar" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in ""|com.evmerix.app|androidx.navigation.common|androidx.recyclerview) continue ;; esac
  [ -s "$d/R.txt" ] || continue
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" 'NR == FNR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[k] = v; next }
    { k = $2 " " $3; if (!(k in val)) next; t = $2; if (!(t in body)) order[++n] = t
      body[t] = body[t] "    public static " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' $T/R.txt "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.evmerix.app
PROPS
