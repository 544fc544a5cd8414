#!/bin/bash
# Stand-in for the app's server (which can't be had): makes the TLS key pair of the backend stand-in.
# Usage: make-keys.sh DIR  -> DIR/server.p12 (key pair, SANs = every host the app names) and
# DIR/truststore.p12 (the server certificate). Both PKCS12, password "changeit". Skips if both exist.
set -e
dir="${1:?usage: make-keys.sh DIR}"
[ -f "$dir/server.p12" ] && [ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/truststore.p12" "$dir/server.crt"
hosts=$(awk '!/^#/ { for (i = 2; i <= NF; i++) print $i }' "$(dirname "$0")/hosts" | sort -u)
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example, O=Backend stand-in" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$dir/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -noprompt -alias server -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit \
  -rfc -file "$dir/server.crt"
keytool -importcert -noprompt -alias server -file "$dir/server.crt" \
  -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass changeit
