// Stand-in for the Bukkit server API (org.bukkit.entity): EntityType.
package org.bukkit.entity;

import java.util.Locale;

public enum EntityType {
    DROPPED_ITEM("item", Item.class, 1),
    EGG("egg", Entity.class, 7),
    ARMOR_STAND("armor_stand", ArmorStand.class, 30),
    ELDER_GUARDIAN("elder_guardian", Monster.class, 4),
    WITHER_SKELETON("wither_skeleton", Monster.class, 5),
    STRAY("stray", Monster.class, 6),
    HUSK("husk", Monster.class, 23),
    ZOMBIE_VILLAGER("zombie_villager", Monster.class, 27),
    EVOKER("evoker", Monster.class, 34),
    VEX("vex", Monster.class, 35),
    VINDICATOR("vindicator", Monster.class, 36),
    CREEPER("creeper", Monster.class, 50),
    SKELETON("skeleton", Monster.class, 51),
    SPIDER("spider", Monster.class, 52),
    GIANT("giant", Monster.class, 53),
    ZOMBIE("zombie", Monster.class, 54),
    SLIME("slime", LivingEntity.class, 55),
    GHAST("ghast", LivingEntity.class, 56),
    ZOMBIFIED_PIGLIN("zombified_piglin", Monster.class, 57),
    ENDERMAN("enderman", Monster.class, 58),
    CAVE_SPIDER("cave_spider", Monster.class, 59),
    SILVERFISH("silverfish", Monster.class, 60),
    BLAZE("blaze", Monster.class, 61),
    MAGMA_CUBE("magma_cube", LivingEntity.class, 62),
    ENDER_DRAGON("ender_dragon", LivingEntity.class, 63),
    WITHER("wither", Monster.class, 64),
    BAT("bat", LivingEntity.class, 65),
    WITCH("witch", Monster.class, 66),
    ENDERMITE("endermite", Monster.class, 67),
    GUARDIAN("guardian", Monster.class, 68),
    SHULKER("shulker", LivingEntity.class, 69),
    PIG("pig", LivingEntity.class, 90),
    SHEEP("sheep", LivingEntity.class, 91),
    COW("cow", LivingEntity.class, 92),
    CHICKEN("chicken", LivingEntity.class, 93),
    SQUID("squid", LivingEntity.class, 94),
    WOLF("wolf", LivingEntity.class, 95),
    MUSHROOM_COW("mooshroom", LivingEntity.class, 96),
    SNOWMAN("snow_golem", LivingEntity.class, 97),
    OCELOT("ocelot", LivingEntity.class, 98),
    IRON_GOLEM("iron_golem", LivingEntity.class, 99),
    HORSE("horse", LivingEntity.class, 100),
    RABBIT("rabbit", LivingEntity.class, 101),
    POLAR_BEAR("polar_bear", LivingEntity.class, 102),
    LLAMA("llama", LivingEntity.class, 103),
    PARROT("parrot", LivingEntity.class, 105),
    VILLAGER("villager", LivingEntity.class, 120),
    PHANTOM("phantom", LivingEntity.class, -1),
    DROWNED("drowned", Monster.class, -1),
    PILLAGER("pillager", Monster.class, -1),
    RAVAGER("ravager", Monster.class, -1),
    HOGLIN("hoglin", LivingEntity.class, -1),
    PIGLIN("piglin", Monster.class, -1),
    PLAYER("player", Player.class, -1);

    private final String name;
    private final Class<? extends Entity> clazz;
    private final short typeId;

    EntityType(String name, Class<? extends Entity> clazz, int typeId) {
        this.name = name;
        this.clazz = clazz;
        this.typeId = (short) typeId;
    }

    public String getName() {
        return name;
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
