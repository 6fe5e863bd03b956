/*
 * Checks that an encoded location reads back to the same block when its world is loaded, and to
 * null when it is not. Also checks that the version comes from the server's version string and is
 * compared by number.
 */
package quanorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

// Spawners are stored and looked up by their encoded block; version checks pick the server's code paths
class LocationAndVersionTest {

    @Test
    void encodeReadsBackToTheSameBlock() {
        Server server = new Server();
        Bukkit.setServer(server);
        World world = server.addWorld("world");
        LocalLocation location = new LocalLocation(new Location(world, 10.7, 64.2, -3.5));

        LocalLocation read = LocalLocation.getFromEncode(location.getEncode());

        assertEquals(world, read.getWorld());
        assertEquals(10, read.getBlockX());
        assertEquals(64, read.getBlockY());
        // -3.5 floors to -4, not -3.
        assertEquals(-4, read.getBlockZ());
        // Any two points inside the same block share one encode.
        assertEquals(location.getEncode(), new LocalLocation(new Location(world, 10.1, 64.9, -3.9)).getEncode());
    }

    @Test
    void encodeNamingNoLoadedWorldGivesNull() {
        Bukkit.setServer(new Server());

        // This server has no worlds added, so any world name is unknown.
        assertNull(LocalLocation.getFromEncode("world_nether;1;2;3"));
    }

    @Test
    void versionIsReadFromTheServerAndOrdered() {
        Bukkit.setServer(new Server("1.12.2-R0.1-SNAPSHOT"));
        // init is called directly because getVersion keeps its first result. Calling init again
        // picks up the new server.
        MinecraftVersion.init();
        assertEquals(MinecraftVersion.MC1_12_R1, MinecraftVersion.getVersion());
        assertTrue(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1));
        // The comparison uses version ids: 1121 is below 1131.
        assertFalse(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_13_R1));
        assertFalse(MinecraftVersion.isNew());

        Bukkit.setServer(new Server("1.16.5-R0.1-SNAPSHOT"));
        MinecraftVersion.init();
        // Three constants start with MC1_16_, and the last one in declaration order wins.
        assertEquals(MinecraftVersion.MC1_16_R3, MinecraftVersion.getVersion());
        assertTrue(MinecraftVersion.getVersionNumber() > 1130);
        assertTrue(MinecraftVersion.isNew());
    }
}
