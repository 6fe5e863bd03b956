/*
 * Builds player-head items, either blank or skinned from a Base64 texture value. For a skinned
 * head it pulls the skin URL out of the decoded JSON and attaches it through a player profile set
 * on the head's meta.
 */
package quanorio;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.google.gson.JsonParser;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class SkullCreator {

    public static ItemStack createSkull() {
        return new ItemStack(Material.PLAYER_HEAD);
    }

    // The value is Base64 of {"textures":{"SKIN":{"url":"..."}}}
    public static ItemStack itemFromBase64(String base64) {
        String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        // If any key on the path textures, SKIN, url is missing, the call fails with an exception
        // instead of giving a blank head.
        String url = JsonParser.parseString(json).getAsJsonObject()
                .getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();

        // The profile id is derived from the texture string itself, so the same value always gives
        // the same UUID. The name is left null.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            // A malformed URL is rethrown unchecked, so callers see an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }

        ItemStack skull = createSkull();
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwnerProfile(profile);
        skull.setItemMeta(meta);
        return skull;
    }
}
