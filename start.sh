#!/usr/bin/env bash
# Starts the program: builds it, starts the backend stand-in (stubs/server) on 127.0.0.1:8899,
# then runs the app under Robolectric from its launcher activity (or the activity named first),
# walking the steps given. Screens are printed and saved in target/screens.
#   bash start.sh [login:PHONE=PASSWORD] [ActivityName] [steps...]   (the steps: README.md)
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt
CP="target/test-classes:target/classes:$(cat target/test-cp.txt)"
rm -rf target/screens
# the Qiniu SDK's hosts are the backend stand-in (stubs/server/qiniu; its ports 443 and 80 need root)
QINIU="-Djdk.net.hosts.file=stubs/server/qiniu/hosts -Djavax.net.ssl.trustStore=stubs/server/qiniu/uc.p12 -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12"
java $QINIU -cp "$CP" backend.StandInServer 8899 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 1
java $QINIU --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$HOME/.m2/repository" \
     -cp "$CP" start.Launcher "$@" 2>&1 | grep -v "^WARNING\|^\[Robolectric\]"
