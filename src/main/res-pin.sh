#!/bin/bash
# Writes values/public.xml and values/ids.xml into the folder $1, pinning every resource that
# src/main/res defines (and every id) to its number in the committed R.java files, for aapt.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=$1/values
mkdir -p "$out"
defined=$(mktemp)
for f in "$here"/res/*/*; do
  d=$(basename "$(dirname "$f")"); t=${d%%-*}; n=$(basename "$f"); n=${n%%.*}
  [ "$t" = values ] || echo "$t/$n"
done > "$defined"
cat "$here"/res/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<(string|color|dimen|style|array|string-array|integer-array|attr|drawable|integer|bool|declare-styleable|item type="[a-z]+") name="[^"]+"' \
  | sed -E 's/<item type="([a-z]+)"/<\1/; s/<(string-array|integer-array)/<array/; s/<declare-styleable/<styleable/; s/<([a-z]+) name="([^"]+)"/\1\/\2/' >> "$defined"
awk -v defs="$defined" -v pub="$out/public.xml" -v ids="$out/ids.xml" '
  BEGIN { while ((getline l < defs) > 0) ok[l] = 1
          print "<resources>" > pub; print "<resources>" > ids }
  /public static final class/ { t = $5 }
  /public static final int / && t != "styleable" {
    n = $5; v = $7; sub(/;.*/, "", v)
    key = t "/" n
    if (seen[key]++) next
    if (t == "id") { print "    <item type=\"id\" name=\"" n "\"/>" > ids; ok[key] = 1 }
    if (ok[key]) printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v > pub
  }
  END { print "</resources>" > pub; print "</resources>" > ids }' \
  "$here"/java/com/bralaren/suteng/R.java "$here"/java/cn/norvolin/sdk/R.java
rm -f "$defined"
