#!/usr/bin/env bash
# Builds the program and runs its tests on a clean checkout: starts the private MariaDB and Redis first.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/db.sh start
mvn -B -ntp clean test "$@"
