/*
 * On each player join, a chain of asynchronous database callbacks runs, each one started from the
 * one before. The chain first checks whether the player has joined today. If not, it stores a
 * player row and reads today's unique count, then either raises that count or creates today's
 * daily row. Only after that does it check whether the player has ever joined, and raise today's
 * new-player count if they have not.
 */
package com.valririx.stanalytics.listeners;

import com.valririx.stanalytics.Main;
import com.valririx.stanalytics.MySQL;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    /**
     * Formats each date as the yyyy-MM-dd day key that the daily rows are matched on.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        // Last step of the chain; the value it is given is not used.
        final MySQL.IntegerConsumer<Integer> incrementDailyNew = new MySQL.IntegerConsumer<Integer>() {
            public void accept(Integer result) {
                    // SQL raises the count, so joins at once lose none.
                    result++;
                    Date date = new Date();
                    MySQL.getInstance().runAsyncUpdate("UPDATE  " + Main.getInstance().prefix + "daily SET new =new+1 WHERE date='" + dateFormat.format(date) + "'");
                }
        };
        final MySQL.BooleanConsumer<Boolean> ifFirstLoginTotal = new MySQL.BooleanConsumer<Boolean>() {
            public void accept(boolean result) {
                // A false result means no earlier record of the player, so they count as new
                // today.
                if (!result) {
                    Date date = new Date();
                    MySQL.getInstance().getDailyNew(incrementDailyNew, dateFormat.format(date));
                }
            }
        };
        MySQL.IntegerConsumer<Integer> incrementDailyUnique = new MySQL.IntegerConsumer<Integer>() {
            public void accept(Integer result) {
                Date date = new Date();
                // A positive count means today's row already exists, so it is raised in place.
                if (result>0){
                        result++;
                        MySQL.getInstance().runAsyncUpdate("UPDATE  " + Main.getInstance().prefix + "daily SET uniqueplayers =uniqueplayers+1 WHERE date='" + dateFormat.format(date) + "'");
                }
                else{
                    // A zero count leads here; the duplicate-key clause still raises the count if
                    // today's row was already created.
                    MySQL.getInstance().runAsyncUpdate("INSERT INTO  " + Main.getInstance().prefix + "daily VALUES ('" + dateFormat.format(date)+ "',"+1+","+0+") ON DUPLICATE KEY UPDATE uniqueplayers=uniqueplayers+1");

                }
                // The first-ever-login check starts only once the daily unique step has been
                // queued.
                MySQL.getInstance().ifFirstLoginTotal(ifFirstLoginTotal, event.getPlayer().getUniqueId().toString());
            }
        };
        final MySQL.BooleanConsumer<Boolean> ifFirstLoginToday = new MySQL.BooleanConsumer<Boolean>() {
            public void accept(boolean result) {
                if (!result) {
                    Date date = new Date();
                    MySQL.getInstance().getDailyUnique(incrementDailyUnique);
                    // Escape the player name before placing it inside the SQL string literal
                    String safeName = event.getPlayer().getName().replace("\\", "\\\\").replace("'", "''");
                    MySQL.getInstance().runAsyncUpdate("INSERT INTO  " + Main.getInstance().prefix + "players VALUES ('" + safeName + "','" + event.getPlayer().getUniqueId() + "','" + dateFormat.format(date)+"')");
                }
            }
        };
        // Entry point of the chain, keyed on the player's UUID string.
        MySQL.getInstance().ifFirstLoginToday(ifFirstLoginToday, event.getPlayer().getUniqueId().toString());
    }}
