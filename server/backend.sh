#!/usr/bin/env bash
# The app's backend on this machine: PostgreSQL (a throwaway cluster on 127.0.0.1) and Parse Server
# on http://127.0.0.1:1337/parse, with a new database seeded from data.json at each start.
#   server/backend.sh start | stop
#   server/backend.sh run COMMAND...   start it, run the command, stop what was started
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
run_dir="${HANGMAN_BACKEND_DIR:-/tmp/hangman-backend}"
pg_bin="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"
pg_port=54329
export PARSE_APP_ID=hangman PARSE_CLIENT_KEY=hangman-client-key PARSE_MASTER_KEY=hangman-master-key-local
export PARSE_SERVER_URL=http://127.0.0.1:1337/parse

as_postgres() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$*"; else bash -c "$*"; fi; }

start() {
    stop
    [ -d "$here/node_modules/parse-server" ] || (cd "$here" && npm ci --no-audit --no-fund)
    mkdir -p "$run_dir"
    [ "$(id -u)" = 0 ] && chown postgres "$run_dir"
    if [ ! -f "$run_dir/pgdata/PG_VERSION" ]; then
        as_postgres "'$pg_bin/initdb' -D '$run_dir/pgdata' -U postgres --auth=trust -E UTF8 >/dev/null"
    fi
    as_postgres "'$pg_bin/pg_ctl' -D '$run_dir/pgdata' -l '$run_dir/postgres.log' -w \
        -o '-h 127.0.0.1 -p $pg_port -k $run_dir' start >/dev/null"
    # Every start seeds a new database, so data.json is what the app finds.
    psql -h 127.0.0.1 -p "$pg_port" -U postgres -qc "DROP DATABASE IF EXISTS hangman" -c "CREATE DATABASE hangman"
    (cd "$here" && exec node node_modules/parse-server/bin/parse-server \
        --appId "$PARSE_APP_ID" --clientKey "$PARSE_CLIENT_KEY" --masterKey "$PARSE_MASTER_KEY" \
        --databaseURI "postgres://postgres@127.0.0.1:$pg_port/hangman" \
        --serverURL "$PARSE_SERVER_URL" --mountPath /parse --host 127.0.0.1 --port 1337 \
        --allowCustomObjectId true --logsFolder "$run_dir/logs" \
        > "$run_dir/parse-server.log" 2>&1) &
    echo $! > "$run_dir/parse-server.pid"
    for _ in $(seq 1 60); do
        curl -sf "$PARSE_SERVER_URL/health" >/dev/null && break
        sleep 0.5
    done
    curl -sf "$PARSE_SERVER_URL/health" >/dev/null || { tail -20 "$run_dir/parse-server.log"; exit 1; }
    node "$here/seed.js"
    echo "backend: Parse Server up at $PARSE_SERVER_URL"
}

stop() {
    if [ -f "$run_dir/parse-server.pid" ]; then
        kill "$(cat "$run_dir/parse-server.pid")" 2>/dev/null || true
        rm -f "$run_dir/parse-server.pid"
    fi
    if [ -f "$run_dir/pgdata/postmaster.pid" ]; then
        as_postgres "'$pg_bin/pg_ctl' -D '$run_dir/pgdata' -m fast stop >/dev/null" || true
    fi
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run) shift; start; trap stop EXIT; "$@" ;;
    *) echo "usage: $0 start|stop|run COMMAND..." >&2; exit 2 ;;
esac
