#!/bin/bash
# Runs Maven (arguments passed on, default `test`) inside a network namespace of its own, so that a
# scan's UDP sweep and `ip neighbor` never reach this machine's network:
# 1. outside: a normal Maven run fetches every dependency and plugin;
# 2. inside: loopback up, a veth pair on 10.77.0.1/24 with four fixed neighbours (an Apple, a vivo,
#    an LG Mobile Communications and an unregistered OUI), the MAC lookup stand-in on 127.0.0.1:8765,
#    then Maven offline.
set -euo pipefail
cd "$(dirname "$0")/.."
[ $# -gt 0 ] || set -- test
mvn -B -q test -DskipTests \
    dependency:get -Dartifact=org.apache.maven.surefire:surefire-junit4:3.5.2 >/dev/null
exec unshare -n bash -c '
set -euo pipefail
ip link set lo up
ip link add veth0 type veth peer name veth1
ip addr add 10.77.0.1/24 dev veth0
ip link set veth0 up
ip link set veth1 up
ip neigh add 10.77.0.20 lladdr 00:03:93:12:34:56 dev veth0 nud permanent
ip neigh add 10.77.0.21 lladdr 18:02:ae:12:34:56 dev veth0 nud permanent
ip neigh add 10.77.0.22 lladdr 02:00:00:12:34:56 dev veth0 nud permanent
ip neigh add 10.77.0.23 lladdr ac:f6:f7:12:34:56 dev veth0 nud permanent
java stubs/maclookup/MacLookupServer.java 8765 &
server=$!
trap "kill $server" EXIT
for i in $(seq 100); do bash -c "echo > /dev/tcp/127.0.0.1/8765" 2>/dev/null && break; sleep 0.2; done
mvn -B -o "$@"
' netns "$@"
