/*
 * Appends timestamped lines to debug.log in the plugin folder, opening and closing the file on
 * each write so nothing stays open between calls.
 */
package quanorio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

import org.bukkit.plugin.java.JavaPlugin;

public class DebugLogger {

    private final File file;

    public DebugLogger(JavaPlugin plugin) {
        this.file = new File(plugin.getDataFolder(), "debug.log");
    }

    public void write(Class<?> source, String text) {
        try (FileWriter writer = new FileWriter(file, true)) {
            // Each line holds the time to the second, the calling class's simple name in brackets,
            // then the text.
            writer.write(LocalDateTime.now().withNano(0) + " [" + source.getSimpleName() + "] " + text + System.lineSeparator());
        } catch (IOException e) {
            // A write failure is printed to the console and not passed to the caller.
            e.printStackTrace();
        }
    }
}
