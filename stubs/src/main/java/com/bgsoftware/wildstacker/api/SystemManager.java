// Stand-in for the WildStacker plug-in's system manager: its stacked spawners.
package com.bgsoftware.wildstacker.api;

import java.util.List;

import com.bgsoftware.wildstacker.api.objects.StackedSpawner;

import org.bukkit.block.CreatureSpawner;

public interface SystemManager {

    List<StackedSpawner> getStackedSpawners();

    StackedSpawner getStackedSpawner(CreatureSpawner spawner);
}
