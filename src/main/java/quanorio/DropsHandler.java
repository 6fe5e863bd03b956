package quanorio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DropsHandler {

    private File configFile;
    private FileConfiguration config;
    private List<String> editedDrops = new ArrayList<> (  );
    // false while the file could not be read, so that set() does not save over it
    private boolean loaded;

    public DropsHandler(JavaPlugin plugin) {
        this.configFile = new File(plugin.getDataFolder(), decodedStrings[2]);
        if (!this.configFile.exists()) {
            plugin.saveResource(decodedStrings[2], true);
        }
        this.config = new YamlConfiguration();
        try {
            this.config.load(this.configFile);
            this.loaded = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.loadDrops();

    }

    public void loadDrops() {
        editedDrops.clear();
        if(config.isConfigurationSection(decodedStrings[0])) {
            for(String entityName : config.getConfigurationSection(decodedStrings[0]).getKeys(false)) {
                
                try {
                    AdvancedEntity entity = Core.getMatcher().getEntity(entityName);

                    if(entity == null || !entity.isValid()) {
                        Core.getInstance().getLogger().info(decodedStrings[17] + entityName + decodedStrings[10]);
                        continue;
                    }

                    EntityDrops drops = new EntityDrops(entity.getEntityName());
                    drops.setDisableVanillaDrops(config.getBoolean(decodedStrings[5] + entityName + decodedStrings[11]));
                    drops.setLooting(config.getBoolean(decodedStrings[5] + entityName + decodedStrings[9]));

                    if(config.contains(decodedStrings[5] + entityName + decodedStrings[26])) {
                        String exp = config.getString(decodedStrings[5] + entityName + decodedStrings[26]);
                        int[] amount;
                        if(exp.contains("")) {
                            String[] split = exp.split("");
                            amount = new int[] {Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                        }
                        else
                            amount = new int[] {Integer.parseInt(exp), Integer.parseInt(exp)};

                        drops.setExpAmount(amount);
                    }
                    
                    if(config.isConfigurationSection(decodedStrings[5] + entityName + decodedStrings[27])) {
                        
                        for(String item : config.getConfigurationSection(decodedStrings[5] + entityName + decodedStrings[27]).getKeys(false)) {
                            for(String section : config.getConfigurationSection(decodedStrings[5] + entityName + decodedStrings[18] + item).getKeys(false)) {
                                String path = decodedStrings[5] + entityName + decodedStrings[18] + item + "" + section + "";
                                Material material = null;

                                if(config.contains(path + decodedStrings[15])) {
                                    material = ASManager.getMaterial(config.getString(path + decodedStrings[15]));
                                    if(material == null) {
                                        Core.getInstance().getLogger().info(decodedStrings[17] + entityName + decodedStrings[12] + config.getString(path + decodedStrings[15]));
                                        continue;
                                    }
                                }

                                int customModelData = 0;
                                if(config.contains(path + decodedStrings[19]))
                                    customModelData = config.getInt(path + decodedStrings[3]);
                                
                                int data = config.getInt(path + decodedStrings[25]);
                                String str = config.getString(path + decodedStrings[22], "1");
                                
                                int[] amount = new int[2];
                                
                                String[] split = str.split("");
                                if(split.length > 1) {
                                    amount[0] = Integer.parseInt(split[0]);
                                    amount[1] = Integer.parseInt(split[1]);
                                }
                                else {
                                    amount[0] = Integer.parseInt(split[0]);
                                    amount[1] = amount[0];
                                }

                                String name = config.getString(path + decodedStrings[24]);
                                List<String> lore = config.getStringList(path + decodedStrings[20]);
                                List<String> enchants = config.getStringList(path + decodedStrings[1]);
                                ItemStack headBlob = config.getItemStack(path + decodedStrings[16]);

                                drops.addDrops(Integer.parseInt(item), material, data, amount, name, lore, enchants, headBlob, customModelData, config.getInt(decodedStrings[8]));

                            }
                        }
                        
                    }

                    // plain drops stored directly under the entity's section
                    for(String key : config.getConfigurationSection(decodedStrings[5] + entityName).getKeys(false)) {
                        if(key.equalsIgnoreCase(decodedStrings[6]) || key.equalsIgnoreCase(decodedStrings[21]))
                            continue;
                        if(key.equalsIgnoreCase(decodedStrings[7]))
                            continue;
                        if(key.equalsIgnoreCase(decodedStrings[23]))
                            continue;

                        String path = decodedStrings[5] + entityName + "" + key + "";
                        Material material = null;

                        if(config.contains(path + decodedStrings[15])) {
                            material = ASManager.getMaterial(config.getString(path + decodedStrings[15]));
                            if(material == null) {
                                Core.getInstance().getLogger().warning(decodedStrings[17] + entityName + decodedStrings[12] + config.getString(path + decodedStrings[15]));
                                continue;
                            }
                        }

                        int customModelData = 0;
                        if(config.contains(path + decodedStrings[19]))
                            customModelData = config.getInt(path + decodedStrings[3]);

                        int data = config.getInt(path + decodedStrings[25]);

                        int[] amount = new int[2];
                        String str = config.getString(path + decodedStrings[22]);
                        if(str != null) {
                            String[] split = str.split("");
                            if(split.length > 1) {
                                amount[0] = Integer.parseInt(split[0]);
                                amount[1] = Integer.parseInt(split[1]);
                            }
                            else {
                                amount[0] = Integer.parseInt(split[0]);
                                amount[1] = amount[0];
                            }
                        }
                        else {
                            amount[0] = 1;
                            amount[1] = 1;
                        }

                        drops.addDrops(material, data, amount, config.getString(path + decodedStrings[24]),
                                config.getStringList(path + decodedStrings[20]), config.getStringList(path + decodedStrings[1]),
                                config.getItemStack(path + decodedStrings[16]), customModelData);
                    }

                    entity.setEntityDrops(drops);
                    editedDrops.add(entityName);
                    continue;

                } catch(Exception e) {
                    Core.getInstance().getLogger().info(decodedStrings[17] + entityName);
                    e.printStackTrace();
                }
                
            }
        }
    }

    public List<String> getEditedDropsList() {
        return editedDrops;
    }
    
    public boolean set(Player player, ItemStack itemStack) {
        if(!loaded)
            return false;
        String name = decodedStrings[5] + DropsEditorGUI.editingEntities.get(player.getUniqueId()) + "" + DropsEditorGUI.editingDropIndex.get(player.getUniqueId());
        if(config.isConfigurationSection(name))
            config.set(name, null);
        config.set(name + decodedStrings[13], itemStack);
        config.set(name + decodedStrings[4], 100);
        config.set(name + decodedStrings[14], 1);

        try {
            config.save(configFile);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        loadDrops();
        return true;
    }
    private static final String[] decodedStrings;

    // the string table is stored as two encoded blocks of length-prefixed parts
    static {
        String[] strings = new String[28];
        int currString = 0;
        String[] blocks = {"", ""};
        for(String encoded : blocks) {
            int length = encoded.length();
            char partLength = '\u0004';
            int index = -1;
            while(true) {
                index++;
                strings[currString++] = decode(toChars(encoded.substring(index, index + partLength)));
                if((index += partLength) >= length)
                    break;
                partLength = encoded.charAt(index);
            }
        }
        decodedStrings = strings;
    }

    private static char[] toChars(String s) {
        char[] array = s.toCharArray();
        if(array.length < 2)
            array[0] ^= 0x69;
        return array;
    }

    private static String decode(char[] array) {
        for(int i = 0; i < array.length; i++) {
            int key;
            switch(i % 7) {
                case 0: key = 8;
                break;
                case 1: key = 40;
                break;
                case 2: key = 41;
                break;
                case 3: key = 17;
                break;
                case 4: key = 54;
                break;
                case 5: key = 15;
                break;
                default: key = 105;
                break;
            }
            array[i] = (char) (array[i] ^ key);
        }
        return new String(array).intern();
    }
}
