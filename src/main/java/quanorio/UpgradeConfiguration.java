package quanorio;

public class UpgradeConfiguration {
    
    private static final String[] keys;
    
    private int level;
    private int price;
    private int slot;
    private String name;
    private ItemConfiguration item;
    private double spawningSpeed;
    private double spawnAmount;
    
    public UpgradeConfiguration(final UpgradesHandler upgradesHandler, String level) {
        final String levelPath = UpgradeConfiguration.keys[4] + level;
        this.item = new ItemConfiguration(upgradesHandler.getConfig(), levelPath + UpgradeConfiguration.keys[2]);
        this.slot = upgradesHandler.getInt(levelPath + UpgradeConfiguration.keys[5]);
        final int counter = UpgradesHandler.flowCounter;
        this.level = Integer.parseInt(level);
        this.price = upgradesHandler.getInt(levelPath + UpgradeConfiguration.keys[1]);
        this.name = upgradesHandler.getString(levelPath + UpgradeConfiguration.keys[0]);
        this.spawningSpeed = upgradesHandler.getConfig().getDouble(levelPath + UpgradeConfiguration.keys[6]);
        this.spawnAmount = upgradesHandler.getConfig().getDouble(levelPath + UpgradeConfiguration.keys[3]);
        if (counter != 0) {
            CreatorMenu.flowToggle = !CreatorMenu.flowToggle;
        }
    }
    
    public double getSpawnAmount() {
        return this.spawnAmount;
    }
    
    public double getSpawningSpeed() {
        return this.spawningSpeed;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public int getPrice() {
        return this.price;
    }
    
    public int getSlot() {
        return this.slot;
    }
    
    public ItemConfiguration getItem() {
        return this.item;
    }
    
    public String getEconomyType() {
        return Core.getUpgradesPricingHandler().getEconomyType();
    }
    
    private static char[] toChars(final String string) {
        final char[] cs = string.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 'm';
        }
        return cs;
    }
    
    private static String decode(final char[] cs) {
        for (int i = 0; i < cs.length; ++i) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = '+';
                    break;
                case 1:
                    key = 'E';
                    break;
                case 2:
                    key = '$';
                    break;
                case 3:
                    key = '$';
                    break;
                case 4:
                    key = '\u001c';
                    break;
                case 5:
                    key = 'k';
                    break;
                default:
                    key = 'm';
                    break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs).intern();
    }
    
    // Builds the key table from length-prefixed encoded chunks.
    static {
        final String[] array = new String[7];
        int n = 0;
        String string = "";
        int length = "".length();
        char chunk = '\b';
        int pos = -1;
        outer: while (true) {
            pos++;
            String part = string.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                final String value = decode(toChars(part));
                switch (stage) {
                    case 0:
                        array[n++] = value;
                        if ((pos += chunk) < length) {
                            chunk = string.charAt(pos);
                            break;
                        }
                        keys = array;
                        break outer;
                    default:
                        array[n++] = value;
                        if ((pos += chunk) < length) {
                            chunk = string.charAt(pos);
                            continue outer;
                        }
                        string = "";
                        length = "".length();
                        chunk = '\u0005';
                        pos = -1;
                        break;
                }
                pos++;
                part = string.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }
}
