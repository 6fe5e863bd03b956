/*
 * Runs one player's in-world session for building a custom mob. It spawns a preview of the mob in
 * front of the player, sends them to the right editor menu, takes typed chat answers and writes
 * each change into the mob's configuration. On success it reloads the mob and respawns the
 * preview. The constructor either starts at once from a known id, or first asks in chat for a
 * name, whose answer reaches init through fulfillChatRequest. set is where an edit becomes a
 * configuration key and value. EditorState holds the selected part and edit type that set,
 * openEditor and the chat handlers read, and a static string table supplies messages and key
 * prefixes.
 */
package quanorio;

import quanorio.MinecraftVersion;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MobCreation {
    /**
     * Id of the mob being edited; null until the CREATE_MOB chat answer sets it. init must not run
     * before then, because the file name and message prefix are built from it.
     */
    private String mobId;
    /**
     * File in the plugin data folder named from mobId; init writes it only when it does not exist
     * yet.
     */
    private File mobFile;
    /**
     * Fresh configuration used only to hold the defaults for a new mob file; later edits go
     * through getMob().getConfig() instead.
     */
    private FileConfiguration config;
    /**
     * Kept so getPlayer can look the editor up again by UUID, while editor holds the Player object
     * captured at construction.
     */
    private UUID playerId;
    private Player editor;
    private String prefix;
    /**
     * Fixed spot for every preview; spawning and particles use clones, so this location itself is
     * never moved.
     */
    private Location spawnLocation;
    /**
     * Current preview instance, replaced on each displayMob call; null if the last spawn failed or
     * none has happened yet.
     */
    private CustomEntityInstance displayedMob;
    private EditorState editorState;
    /**
     * Non-null while a typed answer is awaited; openEditor and a finished fulfillChatRequest clear
     * it.
     */
    private ChatInputRequest chatRequest = null;
    // what the move tools cover, given back when move mode ends
    ItemStack[] hotbar = new ItemStack[9];
    // Shared control flag; while set, checks fall through to the following steps instead of stopping.
    public static boolean skipChecks;

    /**
     * Places the preview the same way whichever way the player faces. Yaw is forced to 0, so
     * getDirection points along +Z scaled by the cosine of pitch; its Y is dropped, it is added,
     * and then 4 is taken off Z. A player at z = 10 looking level gives a preview at z = 10 + 1 -
     * 4 = 7, and one looking straight down gives z = 6. The player is then turned to yaw 180,
     * toward -Z, so they face the preview.
     */
    public MobCreation(String id, Player player) {
        Location loc = player.getLocation().clone();
        loc.setYaw(0);
        Vector dir = loc.getDirection();
        boolean skip = skipChecks;
        dir.setY(0);
        loc = loc.add(dir);
        spawnLocation = loc.clone();
        spawnLocation.add(0, 0, -4);

        Location pLoc = player.getLocation().clone();
        pLoc.setYaw(180);
        player.teleport(pLoc);
        editorState = new EditorState();
        editorState.setEditor(player.getUniqueId());
        playerId = player.getUniqueId();

        this.mobId = id;
        this.editor = player;
        // Without an id nothing is spawned yet; the CREATE_MOB answer later sets mobId and calls
        // init. With an id, init runs at once.
        if (id == null) addChatRequest(new ChatInputRequest(player.getUniqueId(),
                ChatInputType.CREATE_MOB, strings[18]));
        else {
            init();
            if (!CreatorMenu.skipChecks) return;
            skipChecks = !skip;
        }
    }

    /**
     * Prepares the mob's file and preview. When the file is missing, it writes a default for each
     * EntityBaseFlag plus a fixed set of other keys, then creates and saves the file. It registers
     * the file through loadMobFile before anything is spawned, so spawnEntity can find the new id.
     * An existing file is left untouched and only displayed. The editor menu opens five ticks
     * after a successful spawn; if the spawn fails, the player only gets the message from
     * displayMob.
     */
    private void init() {
        prefix = new StringBuilder().append(strings[25]).append(mobId).append(strings[26]).toString();

        boolean skip = skipChecks;
        mobFile = new File(CustomEntityHandler.getCustomEntityHandler().getPluginInstance().getDataFolder(),
                strings[19] + mobId + strings[1]);

        config = new YamlConfiguration();
        if (!mobFile.exists()) {
            editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    prefix + strings[42]));

            defaults:
            {
                for (EntityBaseFlag value : EntityBaseFlag.values()) {
                    config.set(strings[44] + value.name().toLowerCase(Locale.ROOT), value.getDef());
                    // While skipChecks is set, leaving the labelled block stops after the first
                    // flag and skips the other defaults and createNewFile, but the save below
                    // still runs.
                    if (skip) break defaults;
                }
                config.set(strings[21], strings[23]);

                config.set(strings[11], 0);
                config.set(strings[49], 0);
                config.set(strings[46], 0);
                config.set(strings[56], false);
                config.set(strings[41], strings[35]);
                config.set(strings[32], false);
                config.set(strings[34], strings[6]);

                // On a create or save failure the method returns before loading or displaying, so
                // no preview exists and no menu opens.
                try {
                    mobFile.createNewFile();
                } catch (Exception e) {
                    editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            prefix + strings[38]));
                    e.printStackTrace();
                    return;
                }
            }

            try {
                config.save(mobFile);
            } catch (Exception e) {
                editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        prefix + strings[54]));

                e.printStackTrace();
                return;
            }

            editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    prefix + strings[40]));
            // Comes after the save, so the handler is handed a file that already holds the
            // defaults.
            CustomEntityHandler.getCustomEntityHandler().loadMobFile(mobFile);


            editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    prefix + strings[15]));
        }
        editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                prefix + strings[22]));
        displayMob();
        // The 5-tick delay lets the next-tick task scheduled by displayMob set up the preview
        // before the menu opens.
        if (displayedMob != null)
            Bukkit.getScheduler().runTaskLater(
                    CustomEntityHandler.getCustomEntityHandler().getPluginInstance(),
                    () -> openEditor(editor),
                    5
            );
        else return;
    }


    /**
     * Turns move mode off in the state, puts back hotbar slots 0 to 8 from the saved array, then
     * pushes the inventory to the client.
     */
    private void disableMoveEditor() {
        boolean skip = skipChecks;
        getState().setMovePartEditor(false);
        for (int i = 0; i < 9; i++) {
            editor.getInventory().setItem(i, hotbar[i]);
            if (skip) return;
        }
        editor.updateInventory();
    }

    /**
     * Chooses the menu from the editor state, after dropping any pending chat question and leaving
     * move mode so the hotbar is restored. The checks run in order and the first match wins: no
     * selected part opens the mob menu, SKIN opens the item editor, any other non-IDLE type opens
     * the part editor, and IDLE falls through to the parts menu. SKIN must be tested before the
     * non-IDLE check, which would otherwise catch it.
     */
    public void openEditor(Player player) {
        boolean skip = skipChecks;
        if (hasChatRequest()) chatRequest = null;
        if (getState().isEditingMoving()) disableMoveEditor();
        if (getState().getPart() == null) {
            CreatorEditMob.open(player);
            if (!skip) return;
        }
        if (getState().getEditType() == EditType.SKIN) {
            CreatorEditItem.open(player);
            if (!skip) return;
        }
        if (getState().getEditType() != EditType.IDLE) {
            CreatorEditPart.open(player);
            if (!skip) return;
        }
        CreatorPartsMenu.open(player);
    }


    /**
     * Replaces the preview. It kills and removes the old instance and spawns a new one through the
     * handler at a copy of spawnLocation. On the next tick it calls move, marks the instance as a
     * display and sets the selected part again on the state. After a failed spawn displayedMob
     * stays null, which is what init checks before opening the menu.
     */
    private void displayMob() {
        if (displayedMob != null) {
            this.displayedMob.kill();
            displayedMob.remove();
        }
        if (MinecraftVersion.isNew())
            spawnLocation.getWorld().spawnParticle(Particle.PORTAL, spawnLocation.clone().add(0, 1, 0), 5);
        displayedMob = CustomEntityHandler.getCustomEntityHandler().spawnEntity(spawnLocation.clone(), mobId);
        if (displayedMob == null) {
            editor.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    prefix + strings[14]));
            return;
        }

        Bukkit.getScheduler().runTask(
                CustomEntityHandler.getCustomEntityHandler().getPluginInstance(),
                () -> {
                    displayedMob.move();
                    displayedMob.setAsDisplay(null);
                    if (getState().getPart() != null)
                        getState().setPart(getState().getPart());
                }
        );
    }

    /**
     * Restores the hotbar if move mode is on and removes the preview. If no preview was ever
     * spawned, displayedMob is null and the resulting NullPointerException is caught and printed
     * rather than thrown.
     */
    public void stop() {
        if (getState().isEditingMoving()) disableMoveEditor();

        if (MinecraftVersion.isNew()) spawnLocation.getWorld().spawnParticle(Particle.SMOKE_LARGE,
                spawnLocation.clone().add(0, 1, 0), 5);
        try {
            displayedMob.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomEntityInstance getDisplayedMob() {
        return displayedMob;
    }

    public EditorState getState() {
        return editorState;
    }

    /**
     * Fetched from the handler by mobId on each call rather than cached, so it reflects the latest
     * reloadFile and init.
     */
    public EntityBase getMob() {
        return CustomEntityHandler.getCustomEntityHandler().getBase(mobId);
    }

    /**
     * Replaces any pending request and calls init on the new one.
     */
    public void addChatRequest(ChatInputRequest request) {
        chatRequest = request;
        chatRequest.init();
    }

    public boolean hasChatRequest() {
        return chatRequest != null;
    }

    /**
     * Resolves the UUID on each call; Bukkit returns null for a player who is not online.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(playerId);
    }

    /**
     * Handles a typed answer to the pending request inside a runnable scheduled with runTask, so
     * config edits, spawning and menus all happen on the server's main thread. The runnable keeps
     * its own string table, separate from the class one, for its messages and keys.
     */
    public void fulfillChatRequest(String input) {
        new BukkitRunnable() {
            private static final String[] chatStrings;

            static {
                // Builds the runnable's table: each entry is a run of characters whose length is
                // the character read just before it. Each run is turned into text by toXorChars
                // and then xorDecode, and the entries are stored in order until the source is used
                // up.
                String[] decryptedStrings = new String[15];
                int decryptedIndex = 0;
                String encryptedChunk = "";
                int chunkSize = encryptedChunk.length();
                char keyChar = 33;
                int position = -1;

                decode:
                while (true) {
                    position++;
                    String encryptedSubstring = encryptedChunk.substring(position, position + keyChar);
                    int mode = -1;

                    while (true) {
                        String decryptedString = xorDecode(toXorChars(encryptedSubstring));
                        switch (mode) {
                            case 0:
                                decryptedStrings[decryptedIndex++] = decryptedString;
                                position += keyChar;
                                if (position < chunkSize) {
                                    keyChar = encryptedChunk.charAt(position);
                                    break;
                                }
                                chatStrings = decryptedStrings;
                                break decode;
                            default:
                                decryptedStrings[decryptedIndex++] = decryptedString;
                                position += keyChar;
                                if (position < chunkSize) {
                                    keyChar = encryptedChunk.charAt(position);
                                    continue decode;
                                }
                                encryptedChunk = "";
                                chunkSize = encryptedChunk.length();
                                keyChar = 6;
                                position = -1;
                                break;
                        }

                        position++;
                        encryptedSubstring = encryptedChunk.substring(position, position + keyChar);
                        mode = 0;
                    }
                }
            }

            @Override
            public void run() {
                boolean skip = skipChecks;
                // An answer matching entry 4, ignoring case, reopens the editor, which drops the
                // request; nothing is written or redisplayed.
                if (input.equalsIgnoreCase(chatStrings[4])) {
                    getPlayer().sendMessage(CreatorMenu.color(chatStrings[5]));
                    openEditor(getPlayer());
                    return;
                }
                ChatInputType type = chatRequest.getType();
                // While skipChecks is set, the cases below DELETE continue into the next one.
                switch (type) {
                    // These three types are handled by set, which writes, reloads and redisplays
                    // on its own; the redisplay after the switch then runs once more.
                    case EDIT_SETTING:
                    case EDIT_ITEM:
                    case CREATE_PART:
                        set(type, input);
                        if (skip) {
                            set(ChatInputType.EDIT_ITEM, input);
                            return;
                        }
                        break;
                    // Stored through the EDIT_ITEM path of set; returning here skips the request
                    // clearing and redisplay after the switch.
                    case CUSTOM_SKIN:
                        set(ChatInputType.EDIT_ITEM, input);
                        return;
                    // Only the answer matching entry 10 deletes; anything else returns to the
                    // editor. Deletion clears the whole section under the part path, deselects the
                    // part and sets the edit type to IDLE.
                    case DELETE: {
                        if (!input.equalsIgnoreCase(chatStrings[10])) {
                            openEditor(editor);
                            return;
                        }
                        String part = getState().getPart();
                        FileConfiguration fc = getMob().getConfig();
                        fc.set(chatStrings[13] + part, null);
                        getState().setPart(null);
                        getState().setEditType(EditType.IDLE);
                        getMob().reloadFile();
                        getMob().init();
                        getPlayer().sendMessage(CreatorMenu.color(chatStrings[8] + part + chatStrings[0]));
                        if (!skip) break;
                    }
                    // Copies the selected part under a new name. Names must be 2 to 64 characters,
                    // so "a" is refused and "ab" accepted, and must not equal the current part
                    // ignoring case or an existing section. A refused name still ends the request,
                    // because break leads to the clearing after the switch. Only the direct keys
                    // of the source section are copied, each to the same key under the new name.
                    // The selection is cleared before reloadFile and init and then set to the
                    // copy.
                    case CLONE_PART: {
                        if (input.length() < 2 || input.length() > 64) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[3]));
                            if (!skip) break;
                        }
                        if (getState().getPart().equalsIgnoreCase(input)
                                || getMob().getConfig().isConfigurationSection(chatStrings[13] + input)) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[14]));
                            if (!skip) break;
                        }
                        copy:
                        {
                            for (String key : getMob().getConfig()
                                    .getConfigurationSection(chatStrings[13] + getState().getPart())
                                    .getKeys(false)) {
                                getMob().getConfig().set(chatStrings[13] + input + "" + key, getMob().getConfig()
                                        .get(chatStrings[13] + getState().getPart() + "" + key));
                                if (skip) break copy;
                            }
                            getState().setPart(null);
                            getMob().reloadFile();
                            getMob().init();
                            getState().setPart(input);
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[1] + input + chatStrings[11]));
                            openEditor(editor);
                        }
                        if (!skip) break;
                    }
                    // A rejected mob name returns instead of breaking, so chatRequest stays set
                    // and no preview is spawned. An accepted name becomes mobId and runs init,
                    // which creates the file if needed.
                    case CREATE_MOB:
                        if (input.length() < 2 || input.length() > 64) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[3]));
                            if (!skip) return;
                        }
                        mobId = input;
                        init();
                        if (!skip) break;
                    // Switches the head browser to search results for the typed text, starting at
                    // page 1, and opens the list.
                    case SEARCH_HEAD:
                        CustomEntityHandler.getHeadsHandler().getStatus(editor.getUniqueId())
                                .setViewingCategory(HeadCategory.SEARCH).setQuery(input).setCurrentPage(1);
                        HeadsListView.open(editor);
                        if (!skip) break;
                    // Renames the selected part under the same length and uniqueness rules as
                    // cloning. Each direct key is copied to the new path, and the old section is
                    // deleted only after all keys are copied. The selection is cleared before
                    // reloadFile and init and set to the new name afterwards.
                    case EDIT_NAME: {
                        if (input.length() < 2 || input.length() > 64) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[3]));
                            if (!skip) break;
                        }
                        FileConfiguration fc = getMob().getConfig();
                        if (getState().getPart().equalsIgnoreCase(input)
                                || fc.isConfigurationSection(chatStrings[13] + input)) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[12]));
                            if (!skip) break;
                        }
                        rename:
                        {
                            for (String key : fc.getConfigurationSection(chatStrings[13] + getState().getPart())
                                    .getKeys(false)) {
                                fc.set(chatStrings[13] + input + "" + key,
                                        fc.get(chatStrings[13] + getState().getPart() + "" + key));
                                if (skip) break rename;
                            }
                            fc.set(chatStrings[13] + getState().getPart(), null);
                            getState().setPart(null);
                            getMob().reloadFile();
                            getMob().init();
                            getState().setPart(input);
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[2] + input + chatStrings[7]));
                        }
                        if (!skip) break;
                    }
                    // The answer is stored as the raw string under a key built from the part and
                    // the lowercase edit-type name. It is refused with a message when splitting it
                    // does not give three pieces, and the request is cleared either way.
                    case EDIT_OFFSET:
                    case EDIT_ROTATION: {
                        String part = editorState.getPart();
                        EditType editType = editorState.getEditType();
                        if (input.split("").length != 3) {
                            getPlayer().sendMessage(CreatorMenu.color(chatStrings[6] + input));
                            if (!skip) break;
                        }
                        String key = chatStrings[13] + part + "" + editType.name().toLowerCase(Locale.ROOT) +
                                chatStrings[9];
                        getMob().getConfig().set(key, input);
                        getMob().reloadFile();
                        getMob().init();
                        getPlayer().sendMessage(CreatorMenu.color(chatStrings[2] + part + chatStrings[7]));
                        break;
                    }
                    default:
                        break;
                }
                // Runs after every case that breaks, so the request ends and the preview is
                // respawned from the updated data.
                chatRequest = null;
                displayMob();
            }

            // Copies the text into a char array; a one-character array also gets an extra XOR with
            // 0x76 on its first char before xorDecode applies the per-position key.
            private static char[] toXorChars(String encrypted) {
                char[] chars = encrypted.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x76;
                }
                return chars;
            }

            // XORs each char with one of seven keys chosen by its index modulo 7, so index 7
            // reuses the key of index 0, and returns the interned result.
            private static String xorDecode(char[] chars) {
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 44;
                            break;
                        case 1:
                            key = 89;
                            break;
                        case 2:
                            key = 14;
                            break;
                        case 3:
                            key = 53;
                            break;
                        case 4:
                            key = 26;
                            break;
                        case 5:
                            key = 6;
                            break;
                        default:
                            key = 118;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                return new String(chars).intern();
            }
        }.runTask(CustomEntityHandler.getCustomEntityHandler().getPluginInstance());
    }

    public void setItem(String regex, Material material, int amount, int id) {
        String part = getState().getPart();
        EditType type = getState().getEditType();

        String nbtPath = strings[20] + part + "" + type.name().toLowerCase(Locale.ROOT)
                + strings[0];
    }

    /**
     * Turns one edit into a configuration write. Each case builds the key, may convert or validate
     * the value, and may clear the write or message flag. The common tail then writes when a key
     * exists, reloads and re-inits the mob, confirms with the part name, respawns the preview and
     * finishes per type. A case that returns early, such as one with invalid input, leaves the
     * configuration unchanged.
     */
    public void set(ChatInputType type, Object value) {
        String part = editorState.getPart();
        boolean skip = skipChecks;
        String key = null;
        boolean display = true;
        boolean reload = true;
        boolean write = true;
        boolean message = true;
        switch (type) {
            // The selected flag parses the raw value, and a null result means the input is
            // invalid, so the original text is echoed back. The usual confirmation is turned off
            // because a flag-specific one is sent at the end, followed by reopening the editor.
            case EDIT_SETTING: {
                EntityBaseFlag flag = getState().getBaseFlag();

                Object input = value;
                value = flag.parseInput(value);
                if (value == null) {
                    getPlayer().sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',
                            strings[8] + input + strings[45]));
                    return;
                }

                key = strings[44] + flag.name().toLowerCase(Locale.ROOT);
                message = false;
                break;
            }
            // Writes the defaults for a new part directly, so the generic write is disabled, and
            // refuses a name that already has a section. Selecting the part and opening the parts
            // menu waits 10 ticks, after the reload and redisplay at the end of this method. part
            // is replaced so the confirmation names the new part.
            case CREATE_PART: {
                write = false;
                if (getMob().getConfig().isConfigurationSection(strings[20] + value)) {
                    getPlayer().sendMessage(CreatorMenu.color(strings[27]));
                    return;
                }
                getMob().getConfig().set(strings[20] + value + strings[4], 0);
                getMob().getConfig().set(strings[20] + value + strings[52], 0);
                getMob().getConfig().set(strings[20] + value + strings[30], 0);
                getMob().getConfig().set(strings[20] + value + strings[37], true);
                getMob().getConfig().set(strings[20] + value + strings[29], strings[35]);
                getMob().getConfig().set(strings[20] + value + strings[24], false);
                getMob().getConfig().set(strings[20] + value + strings[33], strings[51]);
                Object finalValue = value;
                Bukkit.getScheduler().runTaskLater(
                        CustomEntityHandler.getCustomEntityHandler().getPluginInstance(),
                        () -> {
                            getState().setPart((String)finalValue);
                            CreatorPartsMenu.open(editor);
                        }, 10);
                part = value.toString();
                if (!skip) break;
            }
            // Answers under 64 characters are checked as a material. If a space-separated word
            // starts with entry 31, a piece of that word is used; otherwise the whole text is
            // used, and Material.matchMaterial must recognise it. Longer answers skip the check,
            // and the original value, not the matched material, is what gets stored.
            case EDIT_ITEM: {
                String val = String.valueOf(value);
                if (value != null && val.length() < 64) {
                    try {
                        val = Arrays.stream(value.toString().split(" "))
                                .filter(s -> s.startsWith(strings[31]))
                                .findAny()
                                .get()
                                .split("")[1];
                    } catch (Exception ignored) {
                    }
                    Material material = Material.matchMaterial(val);
                    if (material == null) {
                        getPlayer().sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',
                                strings[47] + value + strings[53]));
                        return;
                    }
                }
                // PartType.valueOf throws IllegalArgumentException when the current edit type has
                // no PartType of the same name; the key ends with that part type's armor slot.
                PartType partType = PartType.valueOf(getState().getEditType().name());
                key = strings[20] + part + "" + partType.getArmorType().name().toLowerCase(Locale.ROOT)
                        + strings[3];
                break;
            }
            // The value must be a String. Its first split piece completes the key under the part,
            // and its second is parsed as a float, so a non-numeric piece throws
            // NumberFormatException before anything is written.
            case EDIT_MOVE: {
                String[] split = ((String) value).split("");
                key = strings[20] + part + "" + split[0];
                value = Float.parseFloat(split[1]);
                break;
            }
            case SAVE_SKIN: {
                // Numbers the new skin one past the current count: with 3 saved skins the key ends
                // in 4. The part name is not used in this key.
                int number = getMob().getSkinMap().size()+1;
                key = strings[10] + number;
                break;
            }
            case EDIT_SKIN: {
                // Same key as EDIT_ITEM, but the value is stored without the material check.
                PartType partType = PartType.valueOf(getState().getEditType().name());
                key = strings[20] + part + "" + partType.getArmorType().name().toLowerCase(Locale.ROOT)
                        + strings[3];
                break;
            }
            // MINI and VISIBLE store the value as given under the part's own keys.
            case MINI:
                key = strings[20] + part + strings[24];
                break;
            case VISIBLE:
                key = strings[20] + part + strings[37];
                break;
            default:
                break;
        }
        // Types with no case leave key null, so nothing is written, but the mob is still reloaded
        // and redisplayed.
        if (write && key != null) getMob().getConfig().set(key, value);
        if (reload) {
            getMob().reloadFile();
            getMob().init();
        }
        if (message)
            getPlayer().sendMessage(CreatorMenu.color(strings[43] + part + strings[7]));
        if (display) displayMob();
        // A move edit ends by showing the new axis value.
        if (type.equals(ChatInputType.EDIT_MOVE)) {
            showMovingInfo();
            if (!skip) return;
        }
        if (type.equals(ChatInputType.EDIT_SETTING)) {
            getPlayer().sendMessage(CreatorMenu.color(strings[57] + getState().getBaseFlag().getName()
                    + strings[7]));
            openEditor(editor);
            return;
        }
    }

    /**
     * Reports the selected part's body offset along the axis the held move tool stands for. The
     * tool is read from an NBT value on the item in hand; a missing value or an empty first piece
     * means nothing is sent. Each of X, Y and Z is matched by two table entries.
     */
    public void showMovingInfo() {
        boolean skip = skipChecks;
        String moveTag = NBTapi.get(strings[5], editor.getItemInHand());
        if (moveTag == null) return;
        String operation = moveTag.split("")[0];
        if (operation == null || operation.isEmpty() || operation.equalsIgnoreCase(" ")) return;
        PartOffset partOffset = getMob().getPart(getState().getPart()).getOffset(PartType.BODY);

        int axisIndex = -1;
        if (operation.equals(strings[48]) || operation.equals(strings[2])) axisIndex = 0;
        else if (operation.equals(strings[39]) || operation.equals(strings[36])) axisIndex = 1;
        else if (operation.equals(strings[55]) || operation.equals(strings[13])) axisIndex = 2;

        double value;
        String axis;
        switch (axisIndex) {
            case 0:
                axis = strings[9];
                value = partOffset.getX();
                if (!skip) break;
            case 1:
                axis = strings[12];
                value = partOffset.getY();
                if (!skip) break;
            case 2:
                axis = strings[17];
                value = partOffset.getZ();
                if (!skip) break;
            default:
                // An operation that matches no axis is thrown as an error, with the operation and
                // the full tag in its message.
                throw new NullPointerException(strings[16] + operation
                        + strings[28] + moveTag + "");
        }
        // Newer servers show the formatted axis label and value on the action bar; older ones get
        // the same text in chat.
        if (MinecraftVersion.isNew()) {
            editor.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    new TextComponent(CreatorMenu.color(String.format(
                    strings[50], axis, value
            ))));
            if (!skip) return;
        }
        editor.sendMessage(CreatorMenu.color(String.format(
                strings[50], axis, value
        )));
    }
    /**
     * Class string table for messages, config keys and key prefixes, filled once by the static
     * block below and indexed directly throughout.
     */
    private static final String[] strings;
    static {
        // Reads the source as entries that each start with a length character, turns each into
        // text with toXorChars and xorDecode, and stores them in order into the 58 slots.
        String[] decryptedStrings = new String[58];
        int decryptedIndex = 0;
        String encryptedChunk = "";
        int chunkSize = encryptedChunk.length();
        char keyChar = 4;
        int position = -1;

        decode:
        while (true) {
            position++;
            String encryptedSubstring = encryptedChunk.substring(position, position + keyChar);
            int mode = -1;

            while (true) {
                String decryptedString = xorDecode(toXorChars(encryptedSubstring));
                switch (mode) {
                    case 0:
                        decryptedStrings[decryptedIndex++] = decryptedString;
                        position += keyChar;
                        if (position < chunkSize) {
                            keyChar = encryptedChunk.charAt(position);
                            break;
                        }
                        strings = decryptedStrings;
                        break decode;
                    default:
                        decryptedStrings[decryptedIndex++] = decryptedString;
                        position += keyChar;
                        if (position < chunkSize) {
                            keyChar = encryptedChunk.charAt(position);
                            continue decode;
                        }
                        encryptedChunk = "";
                        chunkSize = encryptedChunk.length();
                        keyChar = 18;
                        position = -1;
                        break;
                }

                position++;
                encryptedSubstring = encryptedChunk.substring(position, position + keyChar);
                mode = 0;
            }
        }
    }

    /**
     * Same scheme as the runnable's decoder but with its own seven keys, chosen by index modulo 7.
     */
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 86;
                    break;
                case 4:
                    key = 123;
                    break;
                case 5:
                    key = 40;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Only a one-character input gets the extra XOR with 0x4a; longer ones come back as a plain
     * copy.
     */
    private static char[] toXorChars(String encrypted) {
        char[] chars = encrypted.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x4a);
        }

        return chars;
    }

}
