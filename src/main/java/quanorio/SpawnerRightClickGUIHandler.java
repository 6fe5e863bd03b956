package quanorio;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnerRightClickGUIHandler implements Listener {

   private static FileConfiguration guiFile;
   private static HashMap<UUID, String> openLocations = new HashMap();
   private static boolean enabled = true;
   public static int flowState;
   private static final String[] STRINGS = new String[19];


   static {
      // Two packed blobs of length-prefixed entries; the length of each blob's first entry is given separately.
      String packed = "";
      int packedLength = "".length();
      char entryLength = '\u000b';
      int pos = -1;
      int count = 0;
      boolean lastBlob = false;
      while (true) {
         pos++;
         STRINGS[count++] = decode(packed.substring(pos, pos + entryLength));
         if ((pos += entryLength) < packedLength) {
            entryLength = packed.charAt(pos);
            continue;
         }
         if (lastBlob) {
            break;
         }
         lastBlob = true;
         packed = "";
         packedLength = "".length();
         entryLength = '\u0007';
         pos = -1;
      }
   }

   public SpawnerRightClickGUIHandler(JavaPlugin plugin) {
      guiFile = new YamlConfiguration();
      try {
         guiFile.load(new File(plugin.getDataFolder(), STRINGS[4]));
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      enabled = guiFile.getBoolean(STRINGS[12]);
   }

   public FileConfiguration getGuiFile() {
      return guiFile;
   }

   public static void openRightClickGUI(Player p, AdvancedSpawnerData data) {
      int logic = flowState;
      if(!enabled) {
    	  Core.getUpgradesHandler().openInventory(data.getSpawnerLocation().getBlock(), p);
    	  return;
      }
      String invName = Core.color(guiFile.getString(STRINGS[13]).replace(STRINGS[14], Core.getMatcher().getEntity(data.getEntityType()).getNiceName()).replace(STRINGS[8], NumberFormat.getInstance().format(data.getStackCount(null))));
      Inventory gui = Bukkit.createInventory(null, guiFile.getInt(STRINGS[1]), invName);
      Iterator keys = guiFile.getConfigurationSection(STRINGS[5]).getKeys(false).iterator();

      while(true) {
         if(keys.hasNext()) {
	         String key = (String)keys.next();
	         String path = STRINGS[9] + key + "";
	         ItemBuilder item = new ItemBuilder(ASManager.matchMaterial(guiFile.getString(path + STRINGS[15]), guiFile.getInt(path + STRINGS[2]), (byte)guiFile.getInt(path + STRINGS[10])));
	         item.setName(Core.color(guiFile.getString(path + STRINGS[11]).replace(STRINGS[14], Core.getMatcher().getEntity(data.getEntityType()).getNiceName()).replace(STRINGS[8], NumberFormat.getInstance().format(data.getStackCount(null))).replace(STRINGS[17], NumberFormat.getInstance().format(data.getLevel())).replace(STRINGS[0], Core.getUpgradesHandler().getHighestLevel() + "")));
	         List<String> loreStr = new ArrayList();
	         Iterator loreLines = guiFile.getStringList(path + STRINGS[16]).iterator();
	         if(logic != 0) {
	        	 break;
	         }
	         while(true) {
	        	 if(loreLines.hasNext() && logic == 0) {
	                 String line = (String)loreLines.next();
	                 loreStr.add(Core.color(line.replace(STRINGS[14], Core.getMatcher().getEntity(data.getEntityType()).getNiceName()).replace(STRINGS[8], NumberFormat.getInstance().format(data.getStackCount(null))).replace(STRINGS[17], NumberFormat.getInstance().format(data.getLevel())).replace(STRINGS[0], Core.getUpgradesHandler().getHighestLevel() + "")));
	                 if(logic != 0) {
	                	 break;
	                 }
	             } else {
	            	 item.setLore(loreStr);
	                 item.addAllItemFlags();
	                 break;
	             }
	         }
	         ItemStack stack = item.toItemStack();
	         stack = NBTapi.addNBTTag(STRINGS[6], guiFile.getString(path + STRINGS[3]) != null?guiFile.getString(path + STRINGS[3]):"", stack);
	         if(key.contains("")) {
	            String[] slots = key.split("");
	            int count = slots.length;
	            int index = 0;
	            while(index < count) {
	               int slot = Integer.parseInt(slots[index]);
	               gui.setItem(slot, stack);
	               index++;
	            }
	         } else if(key.contains("")) {
	            String[] slots = key.split("");
	            int slot = Integer.parseInt(slots[0]);

	            for(; slot < Integer.parseInt(slots[1]); ++slot) {
	               gui.setItem(slot, stack);
	            }

	            if(logic != 0) {
	               gui.setItem(Integer.parseInt(key), stack);
	            }
	         } else {
	            gui.setItem(Integer.parseInt(key), stack);
	         }
	         if(logic == 0) {
	        	 continue;
	         }
         }
	     p.openInventory(gui);
	     openLocations.put(p.getUniqueId(), data.getSpawnerLocation().getEncode());
	     break;
      }

      
      if(CreatorMenu.flowFlag) {
      	flowState = logic + 1;
      }
   }

   @EventHandler
   public void onClick(InventoryClickEvent event) {
      int x = flowState;
      if(event.getCurrentItem() != null) {
         if(event.getClickedInventory() != null) {
            if(NBTapi.contains(STRINGS[6], event.getCurrentItem())) {
               event.setCancelled(true);
               String action = NBTapi.get(STRINGS[6], event.getCurrentItem());
               if(action != null && !action.isEmpty()) {
                  Player player = (Player)event.getWhoClicked();
                  if(action.equalsIgnoreCase(STRINGS[7])) {
                     Core.getUpgradesHandler().openInventory(this.getLoc(player.getUniqueId()).getBlock(), player);
                     if(x == 0) {
                        return;
                     }
                  }

                  if(action.equalsIgnoreCase(STRINGS[18])) {
                     EditSpawnerGui.openEditGUI(player, Core.getSpawnersHandler().getSpawner(this.getLoc(player.getUniqueId())));
                  }
               }
            }

         }
      }
   }

   private LocalLocation getLoc(UUID uuid) {
      return LocalLocation.getFromEncode(openLocations.get(uuid));
   }

   private static String decode(String value) {
      char[] cc = value.toCharArray();
      if (cc.length < 2) {
        cc[0] = (char)(cc[0] ^ 33);
      }
      char[] cChars = cc;
      for (int i = 0, cChars_length = cChars.length; cChars_length > i; i++) {
        char cChar = cChars[i];
        cChars[i] = (char)(cChar ^ (
          i % 7 == 0 ? 122 :
            i % 7 == 1 ? 78 :
          i % 7 == 2 ? 53 :
          i % 7 == 3 ? 30 :
          i % 7 == 4 ? 92 :
          i % 7 == 5 ? 56 :
            33));
      }
      return new String(cChars).intern();
   }
}
