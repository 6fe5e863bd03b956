package quanorio;

/**
 * The equipment slots of a part's armour stand, named as Bukkit's EquipmentSlot.
 */
public enum PartArmorType {
    /**
     * Names match Bukkit's EquipmentSlot constants one for one.
     */
    HEAD, CHEST, LEGS, FEET, HAND, OFF_HAND
}
