/*
 * Finds the EntityType whose constant name equals the text, ignoring case, e.g. "zombie" gives
 * ZOMBIE; it returns null when none matches.
 */
package quanorio;

import org.bukkit.entity.EntityType;

public class EntityNameMatcher {

    public static EntityType getFromName(String name) {
        for (EntityType type : EntityType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
