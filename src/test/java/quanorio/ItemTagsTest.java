/*
 * Checks that tags round-trip through the returned copy and are absent on untouched, null or air
 * stacks. Also checks that the builder sets the amount, name, lore and a hidden enchant glow, and
 * that a part owner resolves either to a material or to a textured head.
 */
package quanorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

// Spawner items, GUI items and heads: the tags the spawner jobs read back, and the items the menus show
class ItemTagsTest {

    @Test
    void taggedItemGivesItsTagsBack() {
        ItemStack item = new ItemStack(Material.SPAWNER);
        ItemStack tagged = NBTapi.addNBTTag("Level", "3", item);

        assertEquals("3", NBTapi.get("Level", tagged));
        assertTrue(NBTapi.contains("Level", tagged));
        // The original stack stays untagged, because addNBTTag works on a copy.
        assertNull(NBTapi.get("Level", item));
        // Passing null removes the tag from the copy.
        assertNull(NBTapi.get("Level", NBTapi.addNBTTag("Level", null, tagged)));
    }

    @Test
    void untaggedOrEmptyItemGivesNone() {
        assertNull(NBTapi.get("Level", null));
        assertNull(NBTapi.get("Level", new ItemStack(Material.SPAWNER)));
        // A stack of air has no meta, so the lookup stops at the hasItemMeta check.
        assertFalse(NBTapi.contains("Level", new ItemStack(Material.AIR)));
    }

    @Test
    void builderGivesTheNamedLoredGlowingItem() {
        ItemStack item = new ItemBuilder(Material.STONE, 2).setName("Level 1").addLoreLine("a").addLoreLine("b")
                .setGlow(true).toItemStack();
        ItemMeta meta = item.getItemMeta();

        assertEquals(2, item.getAmount());
        assertEquals("Level 1", meta.getDisplayName());
        assertEquals(java.util.List.of("a", "b"), meta.getLore());
        // The glow is checked indirectly: some enchantment is present and the enchant listing is
        // hidden.
        assertFalse(meta.getEnchants().isEmpty());
        assertTrue(meta.getItemFlags().contains(ItemFlag.HIDE_ENCHANTS));
    }

    @Test
    void partOwnerNamingAMaterialGivesThatItemAndATextureGivesASkinnedHead() {
        // A server must be set before getItem, because building a head calls
        // Bukkit.createPlayerProfile.
        Bukkit.setServer(new Server());
        String url = "http://textures.minecraft.net/texture/1234abcd";
        String value = Base64.getEncoder().encodeToString(
                ("{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}").getBytes(StandardCharsets.UTF_8));
        // The material and base are null, so the item comes entirely from the owner.
        ItemProperty property = new ItemProperty(null, null);

        property.setOwner("leather_helmet");
        // matchMaterial accepts the lowercase name, so this owner gives a helmet rather than a
        // head.
        assertEquals(Material.LEATHER_HELMET, property.getItem().getType());

        property.setOwner(value);
        ItemStack head = property.getItem();

        assertEquals(Material.PLAYER_HEAD, head.getType());
        // The skin URL read back from the head's profile must equal the URL packed into the Base64
        // value.
        assertEquals(url, ((SkullMeta) head.getItemMeta()).getOwnerProfile().getTextures().getSkin().toString());
    }
}
