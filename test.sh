# Needs MariaDB with the database and user of config.yml.
sql() { mysql -N stanalytics -e "$1"; }
start() { mvn -q compile exec:java -Dexec.mainClass=org.bukkit.Bukkit -Dexec.args="$1"; }
sql "DROP TABLE IF EXISTS stanalytics_daily, stanalytics_players"
start Alex
sql "UPDATE stanalytics_players SET date=CURDATE()-INTERVAL 1 DAY; DELETE FROM stanalytics_daily"
start "Alex \"O'Brien\" \"O'Brien\" Steve"
for n in a b; do start "$(echo ${n}{1..60})"& done; wait
echo
if [ "$(sql "SELECT uniqueplayers, new FROM stanalytics_daily WHERE date=CURDATE()")" = "123	122" ]; then
    echo "1 passed, 0 failed"
else
    echo "0 passed, 1 failed"
    exit 1
fi
