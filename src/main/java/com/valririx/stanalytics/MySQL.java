/*
 * Runs SQL on a scheduler task, opening a new JDBC connection from the url for each statement. The
 * constructor publishes the singleton and creates the prefixed daily and players tables. Each
 * query method binds at most one string and passes the first column of the first row, or 0 when no
 * row comes back, to a callback.
 */
package com.valririx.stanalytics;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
    private static MySQL instance;
    private final String url;

    public interface IntegerConsumer<T> {
        void accept(T result);
    }

    public interface BooleanConsumer<T> {
        void accept(boolean result);
    }

    public MySQL(String url) {
        this.url = url;
        instance = this;
        // Reads Main's prefix, so Main must have set it before constructing this.
        String prefix = Main.getInstance().prefix;
        runAsyncUpdate("CREATE TABLE IF NOT EXISTS " + prefix + "daily (date DATE PRIMARY KEY, uniqueplayers INT, new INT)");
        runAsyncUpdate("CREATE TABLE IF NOT EXISTS " + prefix + "players (name TEXT, uuid TEXT, date DATE)");
    }

    public static MySQL getInstance() {
        return instance;
    }

    /**
     * An SQLException is only printed, so in that case the callback is never called.
     */
    private void run(String sql, String value, IntegerConsumer<Integer> callback) {
        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
            try (Connection connection = DriverManager.getConnection(url);
                 PreparedStatement statement = connection.prepareStatement(sql)) {
                if (value != null) {
                    statement.setString(1, value);
                }
                statement.execute();
                if (callback != null) {
                    // A callback needs a statement that returns rows, as the result set is used
                    // directly.
                    ResultSet result = statement.getResultSet();
                    callback.accept(result.next() ? result.getInt(1) : 0);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        });
    }

    public void runAsyncUpdate(String sql) {
        run(sql, null, null);
    }

    public void getDailyNew(IntegerConsumer<Integer> callback, String date) {
        run("SELECT new FROM " + Main.getInstance().prefix + "daily WHERE date=?", date, callback);
    }

    public void getDailyUnique(IntegerConsumer<Integer> callback) {
        run("SELECT uniqueplayers FROM " + Main.getInstance().prefix + "daily WHERE date=CURDATE()", null, callback);
    }

    public void ifFirstLoginToday(BooleanConsumer<Boolean> callback, String uuid) {
        // Passes true when the uuid already has a row dated today: a count of 2 gives true, 0
        // gives false.
        run("SELECT COUNT(*) FROM " + Main.getInstance().prefix + "players WHERE uuid=? AND date=CURDATE()", uuid, result -> callback.accept(result > 0));
    }

    public void ifFirstLoginTotal(BooleanConsumer<Boolean> callback, String uuid) {
        // True when any row for the uuid is dated before the database's current date.
        run("SELECT COUNT(*) FROM " + Main.getInstance().prefix + "players WHERE uuid=? AND date<CURDATE()", uuid, result -> callback.accept(result > 0));
    }
}
