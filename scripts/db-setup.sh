#!/usr/bin/env bash
# Starts the installed PostgreSQL cluster, creates the role and database named in config.ini
# (ecpmcs / ecpmcs) if they are missing, and loads the schema. Run as root from the repository root.
set -euo pipefail
cd "$(dirname "$0")/.."
version=$(ls /etc/postgresql | head -n 1)
pg_ctlcluster --skip-systemctl-redirect "$version" main status >/dev/null 2>&1 ||
    pg_ctlcluster --skip-systemctl-redirect "$version" main start
as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtAc "$1"; }
[ "$(as_postgres "select 1 from pg_roles where rolname = 'ecpmcs'")" = 1 ] ||
    as_postgres "create role ecpmcs login password 'ecpmcs'"
[ "$(as_postgres "select 1 from pg_database where datname = 'ecpmcs'")" = 1 ] ||
    as_postgres "create database ecpmcs owner ecpmcs"
PGPASSWORD=ecpmcs psql -v ON_ERROR_STOP=1 -q -h localhost -U ecpmcs -d ecpmcs -f src/main/resources/schema.sql
