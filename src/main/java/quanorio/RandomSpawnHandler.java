/*
 * Tracks the mobs placed by a random spawning routine and decides whether another one may spawn at
 * a given location. addMob records a UUID, stamps the spawn time and raises a lifetime total,
 * while removeMob only drops the UUID, so getCount follows the tracked mobs and getTotal never
 * goes down. canSpawnAtLocation runs its checks in a fixed order and returns the first deny cause
 * it meets, or null when spawning is allowed.
 */
package quanorio;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class RandomSpawnHandler {

    private List<UUID> mobUuids;
    private int total;
    private Long lastSpawn;
    private Long lastAttempt;
    private List<String> allowedMobs;

    public static int tick;

    public RandomSpawnHandler() {
        mobUuids = new ArrayList<>();
        total = 0;
        lastSpawn = System.currentTimeMillis();
        lastAttempt = System.currentTimeMillis();
        // The allowed mob list is read once here, so this instance keeps using the list it got at
        // construction.
        allowedMobs = ConfigValue.RANDOM_ALLOWED_MOBS.getStringList();
    }


    public void addMob(UUID uuid) {
        mobUuids.add(uuid);
        lastSpawn = System.currentTimeMillis();
        total++;
    }

    public String getRandomMob() {
        // nextInt throws IllegalArgumentException when the allowed list is empty.
        return allowedMobs.get(ThreadLocalRandom.current().nextInt(allowedMobs.size()));
    }

    public boolean canSpawnCustom() {
        // The limit is compared with the mobs still tracked, not with the lifetime total.
        return mobUuids.size() < ConfigValue.RANDOM_LIMIT.getInt();
    }

    public RandomSpawnDenyCause canSpawnAtLocation(Location location) {

        int light = location.getBlock().getLightFromSky();
        if (light == 0) return RandomSpawnDenyCause.NO_LIGHT;
        // lastAttempt is only updated once the sky light check passes, so calls at dark spots do
        // not restart the 100 ms window; an attempt counted at t=1000 makes one at t=1050 fail.
        if (System.currentTimeMillis() - lastAttempt < 100L) return RandomSpawnDenyCause.ATTEMPT_DELAY;
        lastAttempt = System.currentTimeMillis();
        if (Bukkit.getOnlinePlayers().isEmpty()) return RandomSpawnDenyCause.NO_PLAYERS;
        // lastSpawn starts at construction time, so no spawn is allowed within the first second
        // either.
        if ((System.currentTimeMillis() - lastSpawn) < 1000L) return RandomSpawnDenyCause.SPAWN_DELAY;
        if (!canSpawnCustom()) return RandomSpawnDenyCause.LIMIT_REACHED;

        boolean foundWorld = ConfigValue.RANDOM_WORLD_LIST.getStringList().stream().anyMatch(s -> s.equalsIgnoreCase(location.getWorld().getName()));
        if (!foundWorld) return RandomSpawnDenyCause.INVALID_WORLD;
        final int radius = ConfigValue.RANDOM_PLAYER_RADIUS.getInt();

        // The world is compared before the distance because Location.distance throws
        // IllegalArgumentException for locations in different worlds.
        final boolean playerNotNearby = Bukkit.getOnlinePlayers().stream().noneMatch(player -> player.getWorld().equals(location.getWorld()) && player.getLocation().distance(location) <= radius);
        if (playerNotNearby) return RandomSpawnDenyCause.NO_CLOSE_PLAYER;

        // If the highest block is at y=64, y=67 is still allowed while y=67.5 is denied.
        if (location.getY() > location.getWorld().getHighestBlockAt(location).getY() +3) return RandomSpawnDenyCause.TOO_HIGH;
        return null;
    }

    public void removeMob(UUID uuid) {
        // total is not lowered here, and removing an unknown UUID changes nothing.
        mobUuids.remove(uuid);
    }

    public int getCount() {
        return mobUuids.size();
    }

    public int getTotal() {
        return total;
    }
}
