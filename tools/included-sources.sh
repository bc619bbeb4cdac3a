#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml):
#   included-sources.sh SRC OUT "EXCLUDED"
# Copies SRC (src/main/java) to OUT less the files named in EXCLUDED (pom.xml's build.excluded: paths
# relative to SRC or globs, one a line), so that javac and kotlinc compile only what compiles yet.
set -euo pipefail
SRC=$1 OUT=$2
read -r -d '' -a PATTERNS <<< "${3:-}" || true
rm -rf "$OUT" && mkdir -p "$OUT"
cd "$SRC"
n=0 m=0
while IFS= read -r -d '' f; do
  f=${f#./}
  for pat in "${PATTERNS[@]}"; do
    # shellcheck disable=SC2053
    if [[ $f == $pat ]]; then m=$((m + 1)); continue 2; fi
  done
  mkdir -p "$OUT/$(dirname "$f")" && cp "$f" "$OUT/$f"; n=$((n + 1))
done < <(find . -type f \( -name '*.java' -o -name '*.kt' \) -print0)
echo "included-sources: $n files in the build, $m excluded"
