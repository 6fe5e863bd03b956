/*
 * Tracks one MobCreation editing session per player UUID and sets up the creator menus and
 * listeners. The constructor stores itself as the static instance that getHandler returns, builds
 * every menu with the plugin from CustomEntityHandler, and registers chat and part-moving
 * listeners, plus FButtonClick on newer servers. It also schedules a once-per-second task that
 * walks the session map and shows either moving info or an action-bar message. startNewEditor
 * replaces any existing session, stopEditing removes and stops one, and openEditor falls back to
 * the main menu when there is no session, no mob, or opening fails.
 */
package quanorio;

import quanorio.MinecraftVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MobCreatorHandler {

    /**
     * Keyed by player UUID. There is at most one session per player because startNewEditor stops
     * the old one before putting the new one. Entries stay here until stopEditing removes them.
     */
    private HashMap<UUID, MobCreation> editors = new HashMap<>();
    /**
     * Assigned in the constructor, so it stays null until a handler is built and then holds the
     * most recently built one.
     */
    private static MobCreatorHandler instance = null;

    private CreatorMainMenu mainMenu;
    private CreatorEditMob editMobMenu;
    private CreatorPartsMenu partsMenu;
    private CreatorEditPart editPartMenu;
    private CreatorEditItem editItemMenu;
    private HeadsListView headsListView;
    private HeadsMainMenu headsMainMenu;
    private CreatorEditMobSettings editMobSettingsMenu;

    public static int tickCounter = 0;

    public MobCreatorHandler() {
        final boolean skip = MobCreation.skipChecks;
        instance = this;
        JavaPlugin plugin = CustomEntityHandler.getCustomEntityHandler().getPluginInstance();
        mainMenu = new CreatorMainMenu(plugin);
        editMobMenu = new CreatorEditMob(plugin);
        partsMenu = new CreatorPartsMenu(plugin);
        editPartMenu = new CreatorEditPart(plugin);
        editItemMenu = new CreatorEditItem(plugin);
        headsMainMenu = new HeadsMainMenu(plugin);
        headsListView = new HeadsListView(plugin);
        editMobSettingsMenu = new CreatorEditMobSettings(plugin);
        // FButtonClick is registered only when MinecraftVersion.isNew() is true, while the chat
        // and part-moving listeners are registered on every server.
        if (MinecraftVersion.isNew()) {
            Bukkit.getPluginManager().registerEvents(new FButtonClick(), plugin);
        }
        Bukkit.getPluginManager().registerEvents(new ChatListener(), plugin);
        Bukkit.getPluginManager().registerEvents(new MovePartController(), plugin);
        // Runs on the main thread, first after 20 ticks and then every 20 ticks, which is about
        // once per second at 20 ticks per second. It reads the editors map directly.
        new BukkitRunnable() {
            private static final String actionBarMessage = decodeXor(toXorChars(""));

            @Override
            public void run() {
                // The flag is re-read on every run, so a change to MobCreation.skipChecks takes
                // effect on the next run.
                final boolean skip = MobCreation.skipChecks;
                for (Map.Entry<UUID, MobCreation> entry : editors.entrySet()) {
                    final Player player = Bukkit.getPlayer(entry.getKey());
                    // Bukkit.getPlayer returns null for players who are not online, so their
                    // sessions are kept but skipped this run.
                    if (player == null) {
                        continue;
                    }
                    // True when the player is online or when skip is set.
                    if (!(!player.isOnline() && !skip)) {
                        MobCreation creation = entry.getValue();
                        // Each break showInfo jumps past the action-bar send. Moving info replaces
                        // the action bar. If showMovingInfo throws and skip is false, nothing is
                        // shown that run. With skip set, the exception falls through to the
                        // version check.
                        showInfo: {
                            if (creation.getState().isEditingMoving()) {
                                try {
                                    creation.showMovingInfo();
                                    break showInfo;
                                } catch (Exception err) {
                                    if (!skip) {
                                        break showInfo;
                                    }
                                }
                            }
                            // The action bar is sent through player.spigot() only on servers where
                            // MinecraftVersion.isNew() is true.
                            if (!MinecraftVersion.isNew()) {
                                break showInfo;
                            }
                            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                                new TextComponent(color(actionBarMessage)));
                        }
                    }
                    // With skip set, the loop ends after the first entry whose Player was found.
                    if (skip) {
                        break;
                    }
                }
            }

            // Strings are stored XOR-masked; these helpers unmask them.
            private static char[] toXorChars(String s) {
                // A single-character input gets an extra XOR with its own mask before decodeXor
                // runs.
                char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x58;
                }
                return chars;
            }

            private static String decodeXor(char[] chars) {
                // Each character is XORed with a key chosen by its position modulo 7, so the seven
                // keys repeat every seven characters.
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 118;
                            break;
                        case 1:
                            key = 122;
                            break;
                        case 2:
                            key = 57;
                            break;
                        case 3:
                            key = 48;
                            break;
                        case 4:
                            key = 96;
                            break;
                        case 5:
                            key = 76;
                            break;
                        default:
                            key = 88;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                // intern returns the pooled instance, so equal decoded strings share one object.
                return new String(chars).intern();
            }
        }.runTaskTimer(plugin, 20, 20);
        // Uses the skip value read at the start of the constructor and flips the shared
        // CreatorMenu.toggleFlag once for each handler built.
        if (skip) {
            CreatorMenu.toggleFlag = !CreatorMenu.toggleFlag;
        }
    }

    /**
     * Returns null when the player has no session.
     */
    public MobCreation getEditor(UUID playerID) {
        return editors.get(playerID);
    }

    public boolean isEditing(UUID playerID) {
        return editors.containsKey(playerID);
    }

    /**
     * Stops every session but leaves it in the map, so isEditing still reports true afterwards.
     */
    public void stopAllEditors() {
        editors.values().forEach(MobCreation::stop);
    }

    /**
     * Returns null until a MobCreatorHandler has been constructed.
     */
    public static MobCreatorHandler getHandler() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public void stopEditing(UUID playerID) {
        // The session is removed before stop() is called, and an unknown UUID returns here without
        // doing anything.
        MobCreation editorToStop = editors.remove(playerID);
        if (editorToStop == null) {
            return;
        }
        editorToStop.stop();
    }

    public static String color(String string) {
        return CreatorMenu.color(string);
    }

    /**
     * The previous session, if any, gets stop() before the new MobCreation takes its map slot.
     */
    public void startNewEditor(String mobName, Player player) {
        stopEditing(player.getUniqueId());
        MobCreation newCreation = new MobCreation(mobName, player);
        editors.put(player.getUniqueId(), newCreation);
    }

    public void openEditor(Player player) {
        final boolean skip = MobCreation.skipChecks;
        // A session whose getMob() is null is stopped, and when skip is false the player gets the
        // main menu instead.
        if (isEditing(player.getUniqueId())) {
            if (getEditor(player.getUniqueId()).getMob() == null) {
                stopEditing(player.getUniqueId());
                if (!skip) {
                    CreatorMainMenu.open(player);
                    return;
                }
            }
            // Any exception while opening is printed, and the player is sent to the main menu.
            try {
                getEditor(player.getUniqueId()).openEditor(player);
            } catch (Exception err) {
                err.printStackTrace();
                CreatorMainMenu.open(player);
            }
        } else {
            CreatorMainMenu.open(player);
        }
    }

}
