package quanorio;

/**
 * The posable pieces of a part's armour stand. BODY holds the part's position instead of a pose.
 */
public enum PartType {
    /**
     * Each piece wears one slot: BODY in CHEST, the legs in LEGS and FEET, the hands in HAND and
     * OFF_HAND.
     */
    BODY(PartArmorType.CHEST),
    HEAD(PartArmorType.HEAD),
    LEFT_HAND(PartArmorType.OFF_HAND),
    RIGHT_HAND(PartArmorType.HAND),
    LEFT_LEG(PartArmorType.LEGS),
    RIGHT_LEG(PartArmorType.FEET);

    public static int controlFlag;
    public static int toggleCount;

    private final PartArmorType armorType;

    PartType(PartArmorType armorType) {
        this.armorType = armorType;
    }

    public PartArmorType getArmorType() {
        return armorType;
    }
}
