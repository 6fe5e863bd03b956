// Stand-in for the Bukkit server (host side): a player on the stand-in server.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Records chat and spigot messages as text, ignoring message position, in a list the host reads
 * through getMessages. The constructor adds the player to its world and sets a crafting view that
 * open and close swap. Unlike Bukkit, updateInventory sends nothing, and isOnline just means not
 * dead.
 */
public class HostPlayer extends HostLivingEntity implements Player {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final HostPlayerInventory inventory = new HostPlayerInventory(this);
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            messages.add(BaseComponent.toLegacyText(components));
        }
    };
    private InventoryView openInventory;
    private boolean op;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private float exp;

    public HostPlayer(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        location.getWorld().addEntity(this);
        closeInventory();
    }

    // host side: every message the player was sent, chat and action bar
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean isOnline() {
        return !isDead();
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = new InventoryView(inventory, this.inventory, this, ((HostInventory) inventory).getTitle());
        inventory.getViewers().add(this);
        return openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    // back to the player's own inventory view
    @Override
    public void closeInventory() {
        if (openInventory != null) {
            openInventory.getTopInventory().getViewers().remove(this);
        }
        openInventory = new InventoryView(new HostInventory(this, 5, "Crafting"), inventory, this, "Crafting");
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }
}
