/*
 * Checks flag input parsing, the mapping between mob names and entity types, and the attack
 * cooldown of custom mobs. The plugin helper here is also used by MessagesTest.
 */
package quanorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Mob names, custom-mob settings typed in chat, and the punch cooldown of custom mobs
class MobSettingsTest {

    @TempDir
    File dataFolder;

    /**
     * Builds a bare plug-in with the given name and data folder from an in-memory plugin.yml,
     * without loading a jar. Other tests use it to register plug-ins by name.
     */
    static JavaPlugin plugin(Server server, String name, File dataFolder) {
        JavaPlugin plugin = new JavaPlugin() {
        };
        // name, version and main are the fields a plugin description requires.
        String yml = "name: " + name + "\nversion: '1'\nmain: quanorio.Core\n";
        plugin.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))), dataFolder);
        return plugin;
    }

    @Test
    void flagParsesGoodInputToItsTypeAndBadInputToNull() {
        // HEALTH gives an integer, DAMAGE a double and HOSTILE a boolean. Text that does not parse
        // gives null instead of throwing.
        assertEquals(12, EntityBaseFlag.HEALTH.parseInput("12"));
        assertNull(EntityBaseFlag.HEALTH.parseInput("twelve"));
        assertEquals(2.5, EntityBaseFlag.DAMAGE.parseInput("2.5"));
        assertEquals(Boolean.FALSE, EntityBaseFlag.HOSTILE.parseInput("false"));
        // Only true or false parse, so "maybe" is rejected.
        assertNull(EntityBaseFlag.HOSTILE.parseInput("maybe"));
        assertNull(EntityBaseFlag.MOBTYPE.parseInput("no_such_mob"));
    }

    @Test
    void namesMatchTypesBothWays() {
        Server server = new Server();
        Bukkit.setServer(server);
        CustomMobNames names = new CustomMobNames(plugin(server, "quanorio", dataFolder));

        assertEquals(EntityType.ZOMBIE, EntityNameMatcher.getFromName("zombie"));
        assertNull(EntityNameMatcher.getFromName("no_such_mob"));
        // Display names are not just enum names: MUSHROOM_COW reads as Mooshroom, and underscores
        // become spaces with capital letters.
        assertEquals("Mooshroom", names.getName(EntityType.MUSHROOM_COW));
        assertEquals("Zombie Villager", names.getName(EntityType.ZOMBIE_VILLAGER));
    }

    @Test
    void punchedMobWaitsForTheCooldownAndSkipsAnIgnoredAttackOnce() {
        // The cooldown is static, so setting it affects every meta, including ones created
        // earlier.
        CustomEntityMeta.setAttackCooldown(60_000);
        CustomEntityMeta meta = new CustomEntityMeta("mob");
        assertTrue(meta.canAttack());

        meta.startAttackCooldown();
        assertFalse(meta.canAttack());

        // A negative cooldown lets the mob attack again at once.
        CustomEntityMeta.setAttackCooldown(-1);
        assertTrue(meta.canAttack());

        meta.ignoreNextAttack();
        // One canAttack call uses up the ignored attack, so the next call returns true again.
        assertFalse(meta.canAttack());
        assertTrue(meta.canAttack());
    }
}
