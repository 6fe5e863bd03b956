package quanorio;

import org.bukkit.entity.EntityType;

/**
 * Settings of a custom mob, kept under the flags section of its file (key = lower-cased name).
 */
public enum EntityBaseFlag {
    SOUNDS("Sounds", "silverfish"),
    HEALTH("Health", 20),
    DAMAGE("Damage", 2.0),
    HOSTILE("Hostile", true),
    ANIMATEONWALKING("Animate on walking", false),
    ANIMATIONSMOOTHNESS("Animation smoothness", 5),
    ANIMATIONSPEED("Animation speed", 1),
    NAMETAGHEIGHT("Name tag height", 1.0),
    MOBTYPE("Mob type", "silverfish"),
    /**
     * With a null default, parseInput returns the answer as plain text.
     */
    MODELENGINE("ModelEngine model", null);

    private final String name;
    private final Object def;

    EntityBaseFlag(String name, Object def) {
        this.name = name;
        this.def = def;
    }

    public String getName() {
        return name;
    }

    public Object getDef() {
        return def;
    }

    // The typed value of a chat answer, or null when it does not fit the setting
    public Object parseInput(Object input) {
        // The input must not be null.
        String value = input.toString();
        try {
            if (this == MOBTYPE) {
                // The mob type is only checked against EntityType.fromName and is kept as text.
                return EntityType.fromName(value) == null ? null : value;
            }
            // The default's type picks the parse. For example, "abc" for HEALTH gives null, and
            // "2" for DAMAGE gives 2.0.
            if (def instanceof Integer) {
                return Integer.parseInt(value);
            }
            if (def instanceof Double) {
                return Double.parseDouble(value);
            }
            if (def instanceof Boolean) {
                // Boolean.valueOf reads any other word as false, so only the two words are
                // accepted.
                return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") ? Boolean.valueOf(value) : null;
            }
            return value;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
