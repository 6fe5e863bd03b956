// Stand-in for the WildStacker plug-in's WildStackerAPI: the plug-in instance (none while the plug-in is
// not loaded, as on the stand-in server) and the stacked-spawner lookup.
package com.bgsoftware.wildstacker.api;

import com.bgsoftware.wildstacker.api.objects.StackedSpawner;

import org.bukkit.block.CreatureSpawner;

public class WildStackerAPI {
    private static WildStacker instance;

    public static WildStacker getWildStacker() {
        return instance;
    }

    public static StackedSpawner getStackedSpawner(CreatureSpawner spawner) {
        return instance.getSystemManager().getStackedSpawner(spawner);
    }
}
