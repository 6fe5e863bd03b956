/*
 * Defines the plugin's configuration keys. Each one pairs a dotted YAML path with a default value,
 * and the default's Java type decides which getter fits it. The getters pass the path and default
 * to ConfigValues, so a missing key yields the default. getMessage also runs the string through
 * colour translation so it can be sent to players. A getter that does not match the default's type
 * fails with a ClassCastException; for example, getInt on MESSAGE_NO_PERMISSION casts a String to
 * Integer.
 */
package quanorio;

import java.util.Collections;
import java.util.List;

public enum ConfigValue {

    GENERAL_HOSTILE_BURN("general.hostile-burn", true),
    GENERAL_DISABLE_VANILLA("general.disable-vanilla", false),

    STACKING_MOB_NAME("stacking.mob-name", "&7%amount%x &f%name%"),
    STACKING_NO_AMOUNT_SHOWN_SINGLE("stacking.no-amount-shown-single", true),
    STACKING_DROP_EXPLODED("stacking.drop-exploded", 0),

    SPAWNER_LIMIT("spawners.limit", 0),
    SPAWNER_PLACE_PERMISSION("spawners.place-permission", false),
    SPAWNERS_EGG_RIGHT_CLICK("spawners.egg-right-click", true),
    SPAWNERS_SHOW_HOLOGRAMS("spawners.show-holograms", true),
    SPAWNERS_HOLOGRAM_TEXT("spawners.hologram-text", "&f%name% &7x%amount%"),

    SPAWNER_SHOP_ENABLED("shop.enabled", true),
    /**
     * 54 is the largest chest inventory: six rows of nine slots.
     */
    SPAWNER_SHOP_INVENTORY_SIZE("shop.inventory-size", 54),
    SPAWNER_SHOP_INVENTORY_NAME("shop.inventory-name", "&8Spawner Shop"),

    BREAK_REQUIRE_SILKTOUCH("break.require-silktouch", true),
    BREAK_SILK_LEVEL("break.silk-level", 1),
    BREAK_NOSILK_WARNING("break.nosilk-warning", true),
    BREAK_NOSILK_WARNING_MESSAGE("break.nosilk-warning-message", "&cYou need a silk touch tool to break this spawner."),
    BREAK_DROP_NATURAL("break.drop-natural", true),
    BREAK_BREAK_ALL("break.break-all", false),
    BREAK_TELEPORT_TO_INV("break.teleport-to-inventory", false),

    RANDOM_LIMIT("random.limit", 50),
    RANDOM_PLAYER_RADIUS("random.player-radius", 32),
    /**
     * The list defaults are Collections.emptyList(), which is immutable, so callers must copy a
     * returned default before adding to it.
     */
    RANDOM_ALLOWED_MOBS("random.allowed-mobs", Collections.emptyList()),
    RANDOM_WORLD_LIST("random.worlds", Collections.emptyList()),

    UPGRADES_ENABLED("upgrades.enabled", true),
    /**
     * 27 slots is three rows of nine.
     */
    UPGRADES_INVENTORY_SIZE("upgrades.inventory-size", 27),
    UPGRADES_INVENTORY_NAME("upgrades.inventory-name", "&8Spawner Upgrades"),
    UPGRADES_UNLOCKED_GLOW("upgrades.unlocked-glow", true),
    UPGRADES_MULTIPLY_PRICE("upgrades.multiply-price", true),
    UPGRADES_PERMISSIONS("upgrades.permissions", false),
    UPGRADES_PURCHASED("upgrades.purchased-message", "&aUpgrade purchased for %price% %economy%."),

    MESSAGE_NO_PERMISSION("messages.no-permission", "&cYou do not have permission to do that."),
    MESSAGE_CANNOT_AFFORD("messages.cannot-afford", "&cYou cannot afford this.");

    private final String path;
    /**
     * Holds a Boolean, Integer, String or List, and this type selects the getter that can be used.
     */
    private final Object def;

    ConfigValue(String path, Object def) {
        this.path = path;
        this.def = def;
    }

    public boolean getBoolean() {
        // The default is unboxed by the cast, so a null default would throw.
        return ConfigValues.getBoolean(path, (Boolean) def);
    }

    public int getInt() {
        return ConfigValues.getInt(path, (Integer) def);
    }

    public String getString() {
        return ConfigValues.getString(path, (String) def);
    }

    /**
     * The cast is unchecked because the default is stored as Object; only the list entries hold a
     * List.
     */
    @SuppressWarnings("unchecked")
    public List<String> getStringList() {
        return ConfigValues.getStringList(path, (List<String>) def);
    }

    /**
     * Use this for text sent to players, so that '&' colour codes become real colours.
     */
    public String getMessage() {
        return ConfigValues.translateColors(getString());
    }
}
