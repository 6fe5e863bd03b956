/*
 * Checks the locale loader, the filling of placeholders in chat messages, and the detection of
 * optional plug-ins, each against a new server.
 */
package quanorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.HostPlayer;

// Locale messages, placeholders, and the other plug-ins the code asks for
class MessagesTest {

    @TempDir
    File dataFolder;

    @Test
    void localeIsReadFromItsFolderAndChosenByName() throws Exception {
        File folder = new File(dataFolder, "locale");
        folder.mkdirs();
        // Both files are written before readLocaleFiles, which scans the folder only once.
        Files.writeString(new File(folder, "en.yml").toPath(), "bought: '&aBought'\nlore: ['&7a', 'b']\n");
        Files.writeString(new File(folder, "de.yml").toPath(), "bought: '&aGekauft'\n");
        Server server = new Server();
        Bukkit.setServer(server);
        JavaPlugin plugin = MobSettingsTest.plugin(server, "quanorio", dataFolder);
        LocaleHandler locale = new LocaleHandler(plugin);
        locale.readLocaleFiles(plugin, "locale");

        locale.setLocale("en");
        // Asking for an unknown locale keeps "en" selected, which the next assertions rely on.
        locale.setLocale("missing");
        // The ampersand codes come back as section-sign color codes.
        assertEquals("\u00a7aBought", locale.getString("bought"));
        // The default is returned for a key that the locale does not have.
        assertEquals("none", locale.getString("other", "none"));
        // List entries are translated one by one, and entries without codes pass through
        // unchanged.
        assertEquals(List.of("\u00a77a", "b"), locale.getStringList("lore"));
        locale.setLocale("de");
        assertEquals("\u00a7aGekauft", locale.getString("bought"));
    }

    @Test
    void messageGetsItsPlaceholdersReplaced() {
        Server server = new Server();
        Bukkit.setServer(server);
        server.addWorld("world");
        HostPlayer player = server.addPlayer("Steve");

        // The replacements are given in a different order from their placeholders in the message,
        // because each one is found by its key.
        MessageType.sendMessage(player, "Placed %amount%x %name%", MessageType.CHAT, "%name%Zombie", "%amount%3");

        // The player records the chat messages it receives, so the final text can be checked.
        assertEquals(List.of("Placed 3x Zombie"), player.getMessages());
    }

    @Test
    void dependencyIsLoadedOnlyWhenItsPluginIsEnabled() {
        Server server = new Server();
        Bukkit.setServer(server);
        JavaPlugin wildStacker = MobSettingsTest.plugin(server, "WildStacker", dataFolder);
        server.getPluginManager().addPlugin(wildStacker);
        // The plug-in must be both added and enabled, because initialize checks for enabled
        // plug-ins.
        server.getPluginManager().enablePlugin(wildStacker);

        PluginDependency.initialize();

        assertTrue(PluginDependency.WILDSTACKER.isLoaded());
        // The two plug-ins that were never added read false.
        assertFalse(PluginDependency.HOLOGRAMS.isLoaded());
        assertFalse(PluginDependency.ELITEMOBS.isLoaded());
    }
}
