// Stand-in for the Bukkit server API (org.bukkit.profile): PlayerProfile.
package org.bukkit.profile;

import java.util.UUID;

public class PlayerProfile {
    private final UUID uniqueId;
    private final String name;
    private final PlayerTextures textures = new PlayerTextures();

    public PlayerProfile(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public PlayerTextures getTextures() {
        return textures;
    }
}
