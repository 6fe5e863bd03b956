/*
 * Holds one shop entry: an item configuration, an integer price and a list of command strings, set
 * once in the constructor and only read back.
 */
package quanorio;

import java.util.List;

public class ShopItem {
    private ItemConfiguration configuration;
    private int price;
    private List<String> commands;

    public ShopItem(ItemConfiguration configuration, int price, List<String> commands) {
        this.configuration = configuration;
        this.price = price;
        this.commands = commands;
    }

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public List<String> getCommands() {
        return commands;
    }

    public int getPrice() {
        return price;
    }

    public ItemConfiguration getConfiguration() {
        return configuration;
    }
}
