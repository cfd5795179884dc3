// Stand-in for the Bukkit server, and the start: enables Main, then lets each named player join.
package org.bukkit;

import com.valririx.stanalytics.Main;
import com.valririx.stanalytics.listeners.JoinEvent;

import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Bukkit {
    private static Listener listener;

    public static Bukkit getPluginManager() { return new Bukkit(); }

    public static Bukkit getScheduler() { return new Bukkit(); }

    public void registerEvents(Listener registered, Object plugin) { listener = registered; }

    /**
     * Runs the task at once on the calling thread, unlike Bukkit, which runs it asynchronously.
     */
    public void runTaskAsynchronously(Object plugin, Runnable task) { task.run(); }

    public static void main(String[] names) throws Exception {
        Main main = new Main();
        main.getConfig().load(Bukkit.class.getResourceAsStream("/config.yml"));
        main.onEnable();
        for (String name : names) {
            ((JoinEvent) listener).onJoin(new PlayerJoinEvent(name));
        }
    }
}
