/*
 * Keeps spawner records in one table keyed by encoded block location, using a connection that a
 * subclass supplies. initialize creates the table, setSpawner writes a whole row, removeSpawner
 * deletes a row, and getSpawners rebuilds SpawnerData objects from the rows. SQL errors are
 * printed and then swallowed. Writes then leave the table unchanged, and reads return the rows
 * collected before the error.
 */
package quanorio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class SqlDatabase {

    private static final String TABLE = "spawners";

    public static boolean toggled;

    protected JavaPlugin plugin;
    protected Connection connection;

    public SqlDatabase(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Each operation calls this again, so the subclass decides whether the same connection comes
     * back.
     */
    public abstract Connection getSQLConnection();

    public abstract void load();

    public void initialize() {
        try (Statement statement = getSQLConnection().createStatement()) {
            // IF NOT EXISTS lets this run on every start without losing rows.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE + " (location TEXT PRIMARY KEY, entity_type TEXT, owner TEXT, level INTEGER, amount INTEGER, material TEXT)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setSpawner(String location, String entityType, String owner, int level, int amount, String material) {
        // INSERT OR REPLACE, SQLite syntax, upserts on the location key. Saving a spawner again
        // overwrites its row instead of adding a second one.
        try (PreparedStatement statement = getSQLConnection().prepareStatement("INSERT OR REPLACE INTO " + TABLE + " (location, entity_type, owner, level, amount, material) VALUES (?, ?, ?, ?, ?, ?)")) {
            statement.setString(1, location);
            statement.setString(2, entityType);
            statement.setString(3, owner);
            statement.setInt(4, level);
            statement.setInt(5, amount);
            statement.setString(6, material);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeSpawner(String location) {
        try (PreparedStatement statement = getSQLConnection().prepareStatement("DELETE FROM " + TABLE + " WHERE location = ?")) {
            statement.setString(1, location);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // The saved spawners whose world is loaded.
    public List<SpawnerData> getSpawners() {
        List<SpawnerData> spawners = new ArrayList<>();
        try (Statement statement = getSQLConnection().createStatement();
             ResultSet result = statement.executeQuery("SELECT * FROM " + TABLE)) {
            while (result.next()) {
                // Rows whose world is not loaded are skipped here but stay in the table.
                LocalLocation location = LocalLocation.getFromEncode(result.getString("location"));
                if (location == null) {
                    continue;
                }
                SpawnerData spawner = new SpawnerData(location, result.getString("entity_type"), result.getInt("amount"),
                        UUID.fromString(result.getString("owner")), result.getInt("level"));
                String material = result.getString("material");
                // A null material column means the spawner has no material, so only stored names
                // are looked up.
                if (material != null) {
                    spawner.setMaterial(ASManager.getMaterial(material));
                }
                spawners.add(spawner);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return spawners;
    }
}
