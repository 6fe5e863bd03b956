/*
 * Each sound holds two name patterns, each with a %s slot for the entity name, one with and one
 * without the ENTITY_ prefix. For example, HURT with ZOMBIE gives ENTITY_ZOMBIE_HURT or
 * ZOMBIE_HURT.
 */
package quanorio;

public enum SoundType {

    HURT("ENTITY_%s_HURT", "%s_HURT");

    private final String newFormat;
    private final String oldFormat;

    SoundType(String newFormat, String oldFormat) {
        this.newFormat = newFormat;
        this.oldFormat = oldFormat;
    }

    public String getNewFormat() {
        return newFormat;
    }

    public String getOldFormat() {
        return oldFormat;
    }
}
