// Stand-in for Bukkit's PlayerJoinEvent: the event is its own player.
package org.bukkit.event.player;

import java.util.UUID;

public class PlayerJoinEvent {
    private final String name;

    public PlayerJoinEvent(String name) { this.name = name; }

    public PlayerJoinEvent getPlayer() { return this; }

    public String getName() { return name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
}
