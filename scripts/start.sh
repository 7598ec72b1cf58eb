#!/usr/bin/env bash
# Starts the backend stand-in, then launches the app under Robolectric from its launcher activity:
# prints the screen it reaches and saves it as target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
plain() { sed 's/\x1b\[[0-9;]*m//g; /^$/d'; }
mvn -B -q test-compile 2>&1 | plain
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt 2>&1 | plain
java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer &
backend=$!
trap 'kill $backend 2>/dev/null || true' EXIT
mvn -B -q surefire:test -Dtest=AppLauncher 2>&1 | plain | grep -v '^\[Robolectric\]'
