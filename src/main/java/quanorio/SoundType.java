package quanorio;

public enum SoundType {

    AMBIENT("ENTITY_%s_AMBIENT", "%s_IDLE"),
    HURT("ENTITY_%s_HURT", "%s_HURT"),
    DEATH("ENTITY_%s_DEATH", "%s_DEATH");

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
