#!/usr/bin/env bash
# The project's one database script: installs MariaDB from Debian's packages when missing, starts it
# on localhost, creates the main database, the migration source database (same schema), the SMS
# gateway stand-in's database and the user named in src/main/resources/config.properties, and loads
# the schemas (dropping what was there).
set -euo pipefail
cd "$(dirname "$0")/.."
setting() { sed -n "s/^$1=//p" src/main/resources/config.properties; }
db_name() { setting "$1" | sed 's#.*/##; s#?.*##'; }

if ! command -v mariadbd >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(setsid mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
	for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi

main=$(db_name db.url) sms=$(db_name sms.db.url) mig=$(setting mig.db.name) user=$(setting db.username) pass=$(setting db.password)
mariadb <<SQL
DROP DATABASE IF EXISTS \`$main\`;
DROP DATABASE IF EXISTS \`$sms\`;
DROP DATABASE IF EXISTS \`$mig\`;
CREATE DATABASE \`$main\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE DATABASE \`$sms\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE DATABASE \`$mig\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pass';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$pass';
GRANT ALL ON \`$main\`.* TO '$user'@'localhost', '$user'@'127.0.0.1';
GRANT ALL ON \`$sms\`.* TO '$user'@'localhost', '$user'@'127.0.0.1';
GRANT ALL ON \`$mig\`.* TO '$user'@'localhost', '$user'@'127.0.0.1';
SQL
mariadb "$main" < src/main/resources/schema.sql
mariadb "$mig" < src/main/resources/schema.sql
mariadb "$sms" < stubs/sms-gateway-schema.sql
echo "MariaDB ready: $main, $sms, $mig"
