// Stand-in for the EliteMobs plug-in's EliteMobSpawnEvent: the Bukkit event for a spawned elite mob.
package com.magmaguy.elitemobs.api;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EliteMobSpawnEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;

    public EliteMobSpawnEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
