/*
 * Gives static access to the WildStacker API. The two spawner lookups call WildStacker classes
 * directly, so they need that dependency, and useWildStacker reports whether it is loaded.
 */
package quanorio;

import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.bgsoftware.wildstacker.api.objects.StackedSpawner;

import java.util.List;

import org.bukkit.block.CreatureSpawner;

public class WildStackerInject {

    public static int counter;

    public static boolean useWildStacker() {
        return PluginDependency.WILDSTACKER.isLoaded();
    }

    public static List<StackedSpawner> getSpawners() {
        return WildStackerAPI.getWildStacker().getSystemManager().getStackedSpawners();
    }

    public static StackedSpawner getSpawner(CreatureSpawner spawner) {
        return WildStackerAPI.getStackedSpawner(spawner);
    }

}
