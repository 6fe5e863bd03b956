package quanorio;

import org.bukkit.Bukkit;

public enum MinecraftVersion {

    /**
     * Ids join the version digits; from 1.10 on they gain a digit, which keeps them above every
     * 1.7 to 1.9 id, so comparing ids follows release order.
     */
    MC1_7_R4(174),
    MC1_8_R3(183),
    MC1_9_R1(191),
    MC1_9_R2(192),
    MC1_10_R1(1101),
    MC1_11_R1(1111),
    MC1_12_R1(1121),
    MC1_13_R1(1131),
    MC1_13_R2(1132),
    MC1_14_R1(1141),
    MC1_15_R1(1151),
    MC1_16_R1(1161),
    MC1_16_R2(1162),
    MC1_16_R3(1163);

    private static MinecraftVersion version;

    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    // The server's version, e.g. "1.16.5-R0.1-SNAPSHOT", is matched by major and minor number only:
    // the newest constant of that minor version, or the newest of all for an unknown version.
    public static void init() {
        String[] numbers = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        String prefix = "MC" + numbers[0] + "_" + numbers[1] + "_";
        MinecraftVersion[] versions = values();
        version = versions[versions.length - 1];
        // The last match wins, so within a minor version the newest constant must come last.
        for (MinecraftVersion v : versions) {
            if (v.name().startsWith(prefix)) {
                version = v;
            }
        }
    }

    public static MinecraftVersion getVersion() {
        // Read lazily on first use; calling init again reads the server anew.
        if (version == null) {
            init();
        }
        return version;
    }

    public static int getVersionNumber() {
        return getVersion().getVersionId();
    }

    public static boolean isAtLeastVersion(MinecraftVersion minimum) {
        return getVersionNumber() >= minimum.getVersionId();
    }

    // Modern servers: everything the code runs under this check (custom model data among it) exists from 1.14 on.
    public static boolean isNew() {
        return isAtLeastVersion(MC1_14_R1);
    }
}
