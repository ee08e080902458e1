#!/usr/bin/env bash
# stage-sources.sh <build dir> (run by Maven, in basedir): links the first commit's files that the build
# compiles into <build dir>/app-src, the main source root. tools/sources/*.txt name them, one path
# (file or folder, relative to src/main/java) a line; '#' starts a comment. ALL=1 links every file
# (to list what does not compile yet); LIST=<file> reads that list instead.
set -euo pipefail
T="$1/app-src"
rm -rf "$T"; mkdir -p "$T"
n=0
while read -r p; do
  p="${p%%#*}"; p="${p%"${p##*[![:space:]]}"}"
  [ -n "$p" ] || continue
  while IFS= read -r f; do
    mkdir -p "$T/$(dirname "$f")"
    ln -sf "$PWD/src/main/java/$f" "$T/$f"; n=$((n + 1))
  done < <(cd src/main/java && find "$p" -type f \( -name '*.kt' -o -name '*.java' \))
done < <(if [ -n "${ALL:-}" ]; then echo .; elif [ -n "${LIST:-}" ]; then cat "$LIST"; else cat tools/sources/*.txt 2>/dev/null; fi)
echo "stage-sources: $n files of src/main/java in the build"
