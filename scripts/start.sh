#!/usr/bin/env bash
# Starts the backend stand-in, then launches the app under Robolectric from its launcher activity:
# prints the screen it reaches and saves it as target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -Dstyle.color=never test-compile
mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer &
backend=$!
trap 'kill $backend 2>/dev/null || true' EXIT
mvn -B -q -Dstyle.color=never surefire:test -Dtest=AppLauncher -DtrimStackTrace=false | grep -v '^\[' || true
