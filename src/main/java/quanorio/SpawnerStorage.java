/*
 * Holds a YAML file in the plugin's data folder and hands it out for reading and saving. The
 * constructor loads it only if the file already exists; a missing file or a failed load leaves
 * getStorage returning null, so callers need to check for null before use.
 */
package quanorio;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnerStorage {

   private File storageFile;
   private FileConfiguration storage;
   private static final String FILE_NAME = decode("");


   public SpawnerStorage(JavaPlugin plugin) {
      storageFile = null;
      storageFile = new File(plugin.getDataFolder(), FILE_NAME);
      // A missing file is not created here, so storage stays null.
      if(!storageFile.exists()) return;
      storage = new YamlConfiguration();

      try {
         storage.load(storageFile);
      } catch (Exception ex) {
         ex.printStackTrace();
         // Dropping the partly loaded configuration makes a parse error look the same to callers
         // as a missing file.
         storage = null;
      }

   }

   public File getStorageFile() {
      return storageFile;
   }

   public FileConfiguration getStorage() {
      return storage;
   }

   public void save() {
      try {
         storage.save(storageFile);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Decodes a constant by XORing each character with a key picked by its index modulo 7; a
    * one-character value is XORed once more first.
    */
   private static String decode(String value) {
      char[] cc = value.toCharArray();
      if (cc.length < 2) {
        cc[0] = (char)(cc[0] ^ 106);
      }
      char[] cChars = cc;
      for (int i = 0, cChars_length = cChars.length; cChars_length > i; i++) {
        char cChar = cChars[i];
        cChars[i] = (char)(cChar ^ (
          i % 7 == 0 ? 74 :
            i % 7 == 1 ? 35 :
          i % 7 == 2 ? 35 :
          i % 7 == 3 ? 121 :
          i % 7 == 4 ? 104 :
          i % 7 == 5 ? 27 :
            106));
      }
      return new String(cChars).intern();
   }
}
