#!/usr/bin/env bash
# Starts the program on port 8080 (pass --server.port=N to change) with its private MariaDB and Redis.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/db.sh start
mvn -B -q -ntp package -DskipTests
exec java --add-opens java.base/java.lang.reflect=ALL-UNNAMED --add-opens java.base/java.lang.invoke=ALL-UNNAMED \
  --add-opens java.base/java.lang=ALL-UNNAMED -jar target/drarara-dorm-stay-1.0.0.jar "$@"
