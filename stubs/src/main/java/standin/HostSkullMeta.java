// Stand-in for the Bukkit server (host side): the meta of a player head.
package standin;

import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class HostSkullMeta extends HostItemMeta implements SkullMeta {
    private PlayerProfile profile;

    @Override
    public PlayerProfile getOwnerProfile() {
        return profile;
    }

    @Override
    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public HostSkullMeta clone() {
        return (HostSkullMeta) super.clone();
    }
}
