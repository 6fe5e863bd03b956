/*
 * Opens and prepares a file-backed SQL database in the plugin's data folder. The constructor sets
 * the table-creation statement and reads the database name from config, with a built-in default.
 * getSQLConnection creates the database file if absent, loads the JDBC driver class and reuses one
 * connection until it is closed. load then runs the create-table statement and calls the inherited
 * initialize, so the statement runs on every load.
 */
package quanorio;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class SqlDataHandler extends SqlDatabase {

   String dbName;
   public String createTableStatement;
   /**
    * Filled once by the static block below; each index is read by a fixed caller, so entries are
    * positional.
    */
   private static final String[] STRINGS = new String[9];

   static {
      // Two packed blobs of length-prefixed entries; the length of each blob's first entry is given separately.
      String packed = "";
      int packedLength = "".length();
      char entryLength = '\f';
      int pos = -1;
      int count = 0;
      boolean lastBlob = false;
      while (true) {
         pos++;
         // Each entry starts one past pos and spans the current length; the char right after it
         // gives the next entry's length.
         STRINGS[count++] = decode(packed.substring(pos, pos + entryLength));
         if ((pos += entryLength) < packedLength) {
            entryLength = packed.charAt(pos);
            continue;
         }
         // The first exhausted blob only switches to the second one; the loop ends after the
         // second.
         if (lastBlob) {
            break;
         }
         lastBlob = true;
         packed = "";
         packedLength = "".length();
         entryLength = '\u00e4';
         pos = -1;
      }
   }

   public SqlDataHandler(JavaPlugin plugin) {
      super(plugin);
      this.createTableStatement = STRINGS[7];
      // Falls back to the default name when the config has no value at that key.
      this.dbName = this.plugin.getConfig().getString(STRINGS[2], STRINGS[0]);
      // toggled comes from SqlDatabase; when set, it flips the shared CreatorMenu.flowFlag that
      // the right-click GUI reads when updating its flow state.
      if(toggled) {
         CreatorMenu.flowFlag = !CreatorMenu.flowFlag;
      }

   }

   @Override
   public Connection getSQLConnection() {
      File file = new File(this.plugin.getDataFolder(), this.dbName + STRINGS[5]);
      if(!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
            // A failure to create the file is logged but not fatal; the connection is still
            // attempted below.
            this.plugin.getLogger().log(Level.SEVERE, STRINGS[3] + this.dbName + STRINGS[5]);
         }
      }

      try {
         // Reconnects only when there is no connection or the old one was closed, so repeated
         // calls share one connection.
         if(this.connection == null || this.connection.isClosed()) {
            // Loading the driver class by name registers it with DriverManager before the URL is
            // resolved.
            Class.forName(STRINGS[8]);
            this.connection = DriverManager.getConnection(STRINGS[1] + file);
         }
         return this.connection;
      } catch (SQLException e) {
         this.plugin.getLogger().log(Level.SEVERE, STRINGS[6], e);
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         this.plugin.getLogger().log(Level.SEVERE, STRINGS[4]);
         e.printStackTrace();
      }

      // Either failure ends here and returns null to the caller.
      return null;
   }

   @Override
   public void load() {
      // Caches the connection in the inherited field before the table statement uses it.
      this.connection = this.getSQLConnection();

      // try-with-resources closes the statement but leaves the shared connection open for later
      // use.
      try (Statement statement = this.connection.createStatement()) {
         statement.executeUpdate(this.createTableStatement);
      } catch (SQLException e) {
         e.printStackTrace();
      }

      // initialize runs even if creating the table failed, since the SQLException is only printed.
      this.initialize();
   }

   /**
    * Same scheme as the other decoders: each character is XORed with a key picked by index modulo
    * 7, and a one-character value is XORed once more first.
    */
   private static String decode(String value) {
      char[] cc = value.toCharArray();
      if (cc.length < 2) {
        cc[0] = (char)(cc[0] ^ 118);
      }
      char[] cChars = cc;
      for (int i = 0, cChars_length = cChars.length; cChars_length > i; i++) {
        char cChar = cChars[i];
        cChars[i] = (char)(cChar ^ (
          i % 7 == 0 ? 64 :
            i % 7 == 1 ? 4 :
          i % 7 == 2 ? 62 :
          i % 7 == 3 ? 118 :
          i % 7 == 4 ? 71 :
          i % 7 == 5 ? 76 :
            118));
      }
      return new String(cChars).intern();
   }
}
