/*
 * On enable, publishes the singleton, loads config, builds the MySQL helper and registers the join
 * listener.
 */
package com.valririx.stanalytics;

import com.valririx.stanalytics.listeners.JoinEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    public String prefix;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        // Set before MySQL is built, because its constructor reads it for table names.
        prefix = getConfig().getString("prefix");
        new MySQL(getConfig().getString("url"));
        Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
    }
}
