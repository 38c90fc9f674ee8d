#!/usr/bin/env bash
# Starts (or stops) a private MariaDB and Redis for this program, on ports of their own, with their data under
# .data/ of the checkout (or $DORM_DATA). Installs Debian's mariadb-server and redis-server when absent, and tesseract
# (with its Chinese data and a Chinese font) for the OCR stand-in.
#   bin/db.sh start | stop
# MariaDB: 127.0.0.1:${DORM_DB_PORT:-33306}, database/user/password dorm/dorm/dorm; Redis: 127.0.0.1:${DORM_REDIS_PORT:-36379}.
set -euo pipefail
cd "$(dirname "$0")/.."
DATA=${DORM_DATA:-$PWD/.data}; DBPORT=${DORM_DB_PORT:-33306}; RPORT=${DORM_REDIS_PORT:-36379}
mkdir -p "$DATA"
install_if_absent() {
  command -v mariadbd >/dev/null && command -v redis-server >/dev/null && command -v tesseract >/dev/null && return
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q >/dev/null && apt-get install -y -q mariadb-server mariadb-client redis-server \
    tesseract-ocr tesseract-ocr-chi-sim fonts-wqy-zenhei >/dev/null
}
db_up() { mysqladmin --protocol=tcp -h127.0.0.1 -P"$DBPORT" -udorm -pdorm ping >/dev/null 2>&1; }
case "${1:-start}" in
start)
  install_if_absent
  if ! db_up; then
    if [ ! -d "$DATA/mysql/mysql" ]; then
      mkdir -p "$DATA/mysql"
      mariadb-install-db --user=root --datadir="$DATA/mysql" --auth-root-authentication-method=normal >/dev/null
      init=1
    fi
    mariadbd --user=root --datadir="$DATA/mysql" --port="$DBPORT" --bind-address=127.0.0.1 \
      --socket="$DATA/mysqld.sock" --pid-file="$DATA/mysqld.pid" --lower-case-table-names=1 \
      --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
      --skip-log-bin --log-error="$DATA/mysqld.err" >/dev/null 2>&1 &
    for _ in $(seq 60); do [ -S "$DATA/mysqld.sock" ] && break; sleep 1; done
    if [ "${init:-}" = 1 ]; then
      mysql --socket="$DATA/mysqld.sock" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS dorm DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'dorm'@'127.0.0.1' IDENTIFIED BY 'dorm';
CREATE USER IF NOT EXISTS 'dorm'@'localhost' IDENTIFIED BY 'dorm';
GRANT ALL ON dorm.* TO 'dorm'@'127.0.0.1';
GRANT ALL ON dorm.* TO 'dorm'@'localhost';
SQL
    fi
    for _ in $(seq 60); do db_up && break; sleep 1; done
    db_up || { cat "$DATA/mysqld.err" >&2; exit 1; }
  fi
  if ! redis-cli -p "$RPORT" ping >/dev/null 2>&1; then
    redis-server --port "$RPORT" --bind 127.0.0.1 --dir "$DATA" --save '' --appendonly no --daemonize yes >/dev/null
    for _ in $(seq 30); do redis-cli -p "$RPORT" ping >/dev/null 2>&1 && break; sleep 1; done
  fi
  echo "MariaDB on 127.0.0.1:$DBPORT (dorm/dorm), Redis on 127.0.0.1:$RPORT"
  ;;
stop)
  [ -f "$DATA/mysqld.pid" ] && kill "$(cat "$DATA/mysqld.pid")" 2>/dev/null || true
  redis-cli -p "$RPORT" shutdown nosave >/dev/null 2>&1 || true
  ;;
esac
