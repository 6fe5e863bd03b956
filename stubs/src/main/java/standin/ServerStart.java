// Stand-in for the Bukkit server (host side): the start; loads, enables and disables the plug-in as a server does.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads plugin.yml from the classpath, builds its main class, then loads, enables, runs twenty
 * scheduler ticks and disables it. A load failure stops the run at once, while an enable failure
 * is only logged and the run goes on.
 */
public final class ServerStart {
    private ServerStart() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT %4$s]: [%3$s] %5$s%6$s%n");
        Server server = new Server();
        Bukkit.setServer(server);
        server.addWorld("world");
        ClassLoader loader = ServerStart.class.getClassLoader();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        server.getLogger().info("Loading " + description.getName() + " v" + description.getVersion());
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(server, description, new File("target/server/plugins", description.getName()));
            server.getPluginManager().addPlugin(plugin);
            plugin.onLoad();
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Could not load plugin '" + description.getName() + "': " + t, t);
            server.getLogger().info("Stopping server");
            return;
        }
        server.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        try {
            server.getPluginManager().enablePlugin(plugin);
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + description.getName() + " v" + description.getVersion() + ": " + t, t);
        }
        for (int i = 0; i < 20; i++) {
            server.getScheduler().tick();
        }
        server.getLogger().info("Disabling " + description.getName() + " v" + description.getVersion());
        server.getPluginManager().disablePlugin(plugin);
        server.getLogger().info("Stopping server");
    }
}
