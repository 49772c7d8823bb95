#!/usr/bin/env bash
# Starts the example: the app under Robolectric, then each line of standard input (or of the file
# given as the first argument) as a call the Lua game makes, in a JVM of its own.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.cp </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native -Dexample.input="${1:-}" \
  -cp "target/robolectric-config:target/test-classes:target/classes:$(cat target/test.cp)" \
  org.junit.runner.JUnitCore org.cocos2dx.lua.Example
