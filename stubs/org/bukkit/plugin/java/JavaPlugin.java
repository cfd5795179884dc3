// Stand-in for Bukkit's JavaPlugin; Properties reads config.yml's flat lines.
package org.bukkit.plugin.java;

import java.util.Properties;

public abstract class JavaPlugin {
    private final Config config = new Config();

    public void onEnable() {}

    public void saveDefaultConfig() {}

    public Config getConfig() { return config; }

    public static class Config extends Properties {
        public String getString(String path) { return getProperty(path); }
    }
}
