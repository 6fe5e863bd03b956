// Stand-in for the Bukkit server API (org.bukkit.entity): EntityType.
package org.bukkit.entity;

import java.util.Locale;

public enum EntityType {
    /**
     * Only these eleven types exist here, and several map to broader interfaces such as
     * LivingEntity or Monster than Bukkit's own.
     */
    DROPPED_ITEM("item", Item.class, 1),
    EGG("egg", Entity.class, 7),
    ARMOR_STAND("armor_stand", ArmorStand.class, 30),
    ZOMBIE_VILLAGER("zombie_villager", Monster.class, 27),
    ZOMBIE("zombie", Monster.class, 54),
    SILVERFISH("silverfish", Monster.class, 60),
    PIG("pig", LivingEntity.class, 90),
    MUSHROOM_COW("mooshroom", LivingEntity.class, 96),
    SNOWMAN("snow_golem", LivingEntity.class, 97),
    VILLAGER("villager", LivingEntity.class, 120),
    PLAYER("player", Player.class, -1);

    private final String name;
    private final Class<? extends Entity> clazz;
    private final short typeId;

    EntityType(String name, Class<? extends Entity> clazz, int typeId) {
        this.name = name;
        this.clazz = clazz;
        this.typeId = (short) typeId;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }

    public static EntityType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (EntityType type : values()) {
            if (type.name.equals(name.toLowerCase(Locale.ROOT))) {
                return type;
            }
        }
        return null;
    }

    public static EntityType fromId(int id) {
        for (EntityType type : values()) {
            if (id > 0 && type.typeId == id) {
                return type;
            }
        }
        return null;
    }
}
