/*
 * Starts a Bukkit plugin and keeps every shared handler in static fields that other classes read
 * through Core's static getters. onEnable first loads config and data files and opens SQL storage,
 * then sets up the economy, locales and dependencies. It then builds the handler set through
 * reload() and registers listeners and commands. It also starts bStats metrics, a periodic
 * armor-stand cleanup and a repeating asynchronous task that checks a user id against URLs built
 * from a decoded string table, disabling the plugin on most outcomes. onDisable kills custom
 * entities and saves and unloads spawners.
 */
package quanorio;

import com.google.gson.Gson;
import org.bstats.bukkit.Metrics;

import quanorio.MinecraftVersion;
import quanorio.a.SilverfishDisappearEvent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Core extends JavaPlugin {
    /**
     * Set in onEnable just after loadConfig0. reload(), generateFiles and every listener
     * registration dereference it, so none of them may run before onEnable sets it.
     */
    private static JavaPlugin instance;

    private static CustomEntityHandler entityHandler;
    private static EntityMatcher entityMatcher;
    private static GlobalSettings settings;
    private static AdvancedSpawnerHandler spawnersHandler;
    private static DropsHandler dropsHandler;
    private static UpgradesHandler upgradesHandler;
    private static ShopInventoryHandler shopInventoryHandler;
    private static HologramTimer hologramHandler;
    /**
     * Filled once from EconHandler.setupEconomy() during onEnable, before locales and reload()
     * run.
     */
    public static boolean economyEnabled;
    private static RandomSpawnHandler randomSpawnHandler;
    private static UpgradesPricingHandler upgradesPricingHandler;
    private static SpawnerRightClickGUIHandler spawnerRightClickGUIHandler;
    private static HeadHandler headHandler;
    private static EditSpawnerGui editSpawnerGUI;
    private static LocaleHandler localeHandler;
    private static CustomMobNames customMobNames;
    private static DebugLogger debugLogger;
    private static SqlDataHandler sqlDataHandler;

    public static CustomMobNames getCustomMobNames() {
        return customMobNames;
    }

    public static LocaleHandler getLocaleHandler() {
        return localeHandler;
    }

    /**
     * Order matters: instance must be set before generateFiles, and reload() must run before the
     * two GUI handlers it creates are registered below. loadBasics relies on
     * PluginDependency.initialize having run earlier.
     */
    public void onEnable() {
        loadConfig0();
        instance = this;
        MinecraftVersion.init();
        // Snapshot of reloadToggle taken before reload() can flip it. The last step of this method
        // acts on this snapshot, not on the current value.
        boolean b0 = Core.reloadToggle;
        generateFiles();
        // The handler is created, its connection opened, then its data loaded, in that order.
        sqlDataHandler = new SqlDataHandler(this);
        sqlDataHandler.getSQLConnection();
        sqlDataHandler.load();
        economyEnabled = EconHandler.setupEconomy();
        initLocales();
        PluginDependency.initialize();
        reload();
        loadBasics();
        SpawnerItem.init();
        registerListeners();
        handleCommands();

        // spawnerRightClickGUIHandler and editSpawnerGUI are null until reload() has run.
        Bukkit.getPluginManager().registerEvents(spawnerRightClickGUIHandler, instance);
        Bukkit.getPluginManager().registerEvents(editSpawnerGUI, instance);

        new Metrics(this, 8108);
        debugLogger = new DebugLogger(this);


        // Runs on the main thread after 10 ticks and then every 200 ticks, which is every 10
        // seconds at the nominal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(this, () -> entityHandler.removeBuggedArmorStands(), 10, 200);

        // Seeds lastId so that the comparison at the end of onEnable has a value even before the
        // timer task has run.
        lastId = ASAPI.getUser();
        // Periodically validates the user id against the remote service and disables the plugin on failure
        new BukkitRunnable() {
            // Filled once by the static block below; run() reads its entries only by index.
            private static final String[] strings;

            static {
                // Decodes the string table
                String[] decoded = new String[22];
                int count = 0;
                String encoded = "";
                int length = "".length();
                // Length of the first chunk, taken as the char's numeric value. Each later chunk's
                // length is the char just before that chunk.
                char chunkLength = '\f';
                int index = -1;
                outer:
                while (true) {
                    index++;
                    // index points just past a length char, so this takes exactly chunkLength
                    // chars.
                    String chunk = encoded.substring(index, index + chunkLength);
                    int stage = -1;
                    while (true) {
                        String value = xorDecode(xorToChars(chunk));
                        // Stage -1 reads the first source. When it runs out, the default branch
                        // resets to the second source and breaks so that the code below loads that
                        // source's first chunk under stage 0. Case 0 ends the whole decode when
                        // the second source runs out.
                        switch (stage) {
                            case 0:
                                decoded[count++] = value;
                                // Adding chunkLength lands index on the next length char, whose
                                // value becomes the next chunk's length.
                                if ((index += chunkLength) < length) {
                                    chunkLength = encoded.charAt(index);
                                    break;
                                }
                                break outer;
                            default:
                                decoded[count++] = value;
                                if ((index += chunkLength) < length) {
                                    chunkLength = encoded.charAt(index);
                                    continue outer;
                                }
                                encoded = "";
                                length = "".length();
                                chunkLength = '\n';
                                index = -1;
                                break;
                        }
                        index++;
                        chunk = encoded.substring(index, index + chunkLength);
                        stage = 0;
                    }
                }
                // Slots past count stay null.
                strings = decoded;
            }

            // Scheduled with no delay and then every 36000 ticks, which is 30 minutes at 20 ticks
            // per second, on an async thread. Calling disablePlugin does not end this method; the
            // checks below keep running.
            public void run() {
                boolean b0 = Core.reloadToggle;
                try {
                    String user = ASAPI.getUser();
                    if (user == null) Bukkit.getPluginManager().disablePlugin(instance);
                    // When this bundled resource exists, the branch alone decides the outcome, and
                    // every path inside it returns.
                    InputStream resource = instance.getResource(strings[15]);
                    if (resource != null) {
                        try {
                            // Only the first line of the resource is used; a key whose length is
                            // not 32 disables the plugin, but the request is still made.
                            final String key = new BufferedReader(new InputStreamReader(resource)).lines().iterator().next();
                            if (key.length() != 32) Bukkit.getPluginManager().disablePlugin(instance);
                            lastId = key;
                            // A new random UUID is generated on each run, so every request carries
                            // a different server id.
                            serverUUID = UUID.randomUUID().toString();
                            int playersOnline = Bukkit.getOnlinePlayers().size();
                            // Fills three placeholders in the URL template with the key, the UUID
                            // and the online player count.
                            String url = strings[9].replace(strings[7], key).replace(strings[4], serverUUID).replace(strings[10], Integer.toString(playersOnline));
                            URLConnection connection = new URL(url).openConnection();
                            connection.setRequestProperty(strings[20], strings[3]);
                            final InputStream in = connection.getInputStream();
                            final ByteArrayOutputStream into = new ByteArrayOutputStream();
                            byte[] buf = new byte[16384];
                            int n;
                            // Copies the body in 16 KiB blocks. When b0 is set, it returns after
                            // the first block without any further check.
                            while (-1 != (n = in.read(buf, 0, buf.length))) { into.write(buf, 0, n); if (b0) return; }
                            String val = new String(into.toByteArray(), StandardCharsets.UTF_8);
                            // Gson turns JSON numbers into Double when it parses into a raw Map,
                            // which is why the status is cast to Double and compared with 1.0. A
                            // missing status unboxes null, throws, and the catch disables.
                            Map<?, ?> stringObjectMap = new Gson().fromJson(val, Map.class);
                            Double statusCode = (Double) stringObjectMap.get(strings[17]);

                            // Status 1 sets again and checkResult. It returns unless b0 is set, in
                            // which case flow falls through to the warning and disable.
                            if (statusCode == 1.0) {
                                again = true;
                                AdvancedSpawners.checkResult = strings[0];
                                if (!b0) return;
                            }
                            Bukkit.getLogger().warning(strings[5] + stringObjectMap.get(strings[16]));
                            Bukkit.getPluginManager().disablePlugin(instance);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Bukkit.getPluginManager().disablePlugin(instance);
                            return;
                        }
                    }

                    // Only an empty lastId together with an empty user disables here.
                    if (lastId.isEmpty()) {
                        if (user.isEmpty()) {
                            Bukkit.getPluginManager().disablePlugin(instance);
                        }
                    }
                    // The user must be at most 7 chars and parse as an int: "1234567" passes,
                    // while "12345678" or "12a" disable.
                    if (user.length() > 7) Bukkit.getPluginManager().disablePlugin(instance);
                    try {
                        Integer.parseInt(user);
                    } catch (Exception e) {
                        Bukkit.getPluginManager().disablePlugin(instance);
                    }

                    lastId = user;

                    // Second template: placeholders get the version enum name, an empty string,
                    // the user, again as "true" or "false", and the player count.
                    String url = strings[12];
                    try {
                        url = url.replace(strings[18], MinecraftVersion.getVersion().name() + "");
                        url = url.replace(strings[2], "");
                        url = url.replace(strings[21], user + "");
                        url = url.replace(strings[8], again + "");
                        url = url.replace(strings[10], Bukkit.getOnlinePlayers().size() + "");

                        URLConnection cn = new URL(url).openConnection();
                        cn.setRequestProperty(strings[20], strings[3]);
                        InputStream in = cn.getInputStream();
                        ByteArrayOutputStream into = new ByteArrayOutputStream();
                        byte[] buf = new byte[16384];
                        int n;
                        while (-1 != (n = in.read(buf, 0, buf.length))) { into.write(buf, 0, n); if (b0) return; }

                        String v = new String(into.toByteArray(), StandardCharsets.UTF_8);
                        // Strips the pattern from the body before parsing; a body that is not
                        // numeric throws and lands in the catch below.
                        v = v.replaceAll(strings[14], "");
                        int response = Integer.parseInt(v);

                        // Only code 1 returns without disabling. Code 2 disables at once when b0
                        // is set and otherwise breaks to the warning and disable after the switch.
                        // Codes 3 to 5 log and disable, and any other code also reaches the
                        // disable after the switch.
                        switch (response) {
                            case 1:
                                again = true;
                                AdvancedSpawners.checkResult = strings[0];
                                return;
                            case 2:
                                if (b0) {
                                    Bukkit.getLogger().info(strings[19]);
                                    Bukkit.getPluginManager().disablePlugin(instance);
                                    return;
                                }
                                break;
                            case 3:
                                Bukkit.getLogger().info(strings[19]);
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            case 4:
                                Bukkit.getLogger().warning(strings[13]);
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            case 5:
                                Bukkit.getLogger().warning(strings[11]);
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // A failed request or parse is handled like code 1: it logs a warning,
                        // sets again and keeps the plugin enabled.
                        Bukkit.getLogger().warning(strings[6]);
                        again = true;
                        AdvancedSpawners.checkResult = strings[0];
                        return;
                    }

                    Bukkit.getLogger().warning(strings[1] + user);
                    Bukkit.getPluginManager().disablePlugin(instance);
                    return;
                } catch (Exception e) {
                    // Any exception not caught above, such as a null user reaching isEmpty, ends
                    // here and disables.
                    e.printStackTrace();
                    Bukkit.getPluginManager().disablePlugin(instance);
                    return;
                }
            }

            // A string of one char has that char XORed with 0xa, and a longer one is returned
            // unchanged. An empty string throws, because arr[0] does not exist.
            private static char[] xorToChars(String key) {
                char[] arr = key.toCharArray();
                if (arr.length < 2) arr[0] ^= 0xa;
                return arr;
            }

            // XORs each char in place with a key that repeats every 7 positions. For example, i =
            // 9 gives 9 % 7 = 2 and the key 86, and i = 7 reuses the key of i = 0. The result is
            // interned.
            private static String xorDecode(char[] array) {
                int len = array.length;
                for (int i = 0; len > i; i++) {
                    char xor;
                    switch (i % 7) {
                        case 0: xor = 98; break;
                        case 1: xor = 110; break;
                        case 2: xor = 86; break;
                        case 3: xor = 117; break;
                        case 4: xor = 109; break;
                        case 5: xor = 83; break;
                        default: xor = 10; break;
                    }
                    array[i] ^= xor;
                }
                return new String(array).intern();
            }
        }.runTaskTimerAsynchronously(this, 0, 36000);
        // Disables when the current user id differs from lastId, ignoring case.
        if (!ASAPI.getUser().equalsIgnoreCase(lastId)) Bukkit.getPluginManager().disablePlugin(this);
        // Flips CreatorMenu.toggle only if reloadToggle was already set when onEnable began.
        if (b0) CreatorMenu.toggle = !CreatorMenu.toggle;
    }

    /**
     * Instance initializers run when the plugin object is constructed, before onEnable. The timer
     * task writes lastId from an async thread.
     */
    private String lastId = "";
    private String serverUUID;

    /**
     * Set by a successful check or by a failed second request, and sent as a parameter in the
     * second URL.
     */
    private boolean again = false;

    /**
     * A YAML file kept apart from Bukkit's getConfig(). generateFiles loads it and saveRealConfig
     * writes it back.
     */
    private static File configFile;
    private static FileConfiguration realConfig;

    public static SqlDataHandler getSqlStorage() {
        return sqlDataHandler;
    }

    /**
     * Reads the locale files, sets the fallback locale, then sets the configured one, using that
     * same fallback as the default value.
     */
    private void initLocales() {
        localeHandler = new LocaleHandler(this);
        localeHandler.readLocaleFiles(this, strings[12]);
        localeHandler.setLocale(strings[5]);
        localeHandler.setLocale(ConfigValues.getString(strings[21], strings[5]));
    }

    /**
     * Reloads the Bukkit config first so the new handlers see fresh values, then replaces every
     * handler field with a new instance. Requires instance to be set.
     */
    public static void reload() {
        instance.reloadConfig();
        boolean b0 = Core.reloadToggle;
        settings = new GlobalSettings(instance);

        entityHandler = new CustomEntityHandler(instance, strings[22]);
        entityMatcher = new EntityMatcher();
        dropsHandler = new DropsHandler(instance);

        upgradesHandler = new UpgradesHandler();
        headHandler = new HeadHandler(instance);
        hologramHandler = new HologramTimer(instance);
        randomSpawnHandler = new RandomSpawnHandler();
        upgradesPricingHandler = new UpgradesPricingHandler(instance);

        spawnerRightClickGUIHandler = new SpawnerRightClickGUIHandler(instance);
        editSpawnerGUI = new EditSpawnerGui();

        shopInventoryHandler = new ShopInventoryHandler();
        // Populates the shop right after construction, because the constructor alone leaves it
        // unloaded.
        shopInventoryHandler.load();

        IncompatibilityChecker.start(instance);
        // When CreatorMenu.toggle is on, stores the negation of the snapshot taken on entry.
        if (CreatorMenu.toggle) Core.reloadToggle = !b0;
    }

    public static HeadHandler getHeadHandler() {
        return headHandler;
    }

    public static SpawnerRightClickGUIHandler getSpawnerRightClickGUIHandler() {
        return spawnerRightClickGUIHandler;
    }

    public static UpgradesPricingHandler getUpgradesPricingHandler() {
        return upgradesPricingHandler;
    }

    public static RandomSpawnHandler getRandomSpawnHandler() {
        return randomSpawnHandler;
    }

    public static DebugLogger getDebugLogger() {
        return debugLogger;
    }

    private void generateFiles() {
        boolean b0 = reloadToggle;
        // Writes the bundled config.yml only if it is absent.
        saveDefaultConfig();
        File dataFolder = instance.getDataFolder();
        configFile = new File(dataFolder, strings[17]);
        realConfig = YamlConfiguration.loadConfiguration(configFile);
        List<String> requiredFoldersOnly = Arrays.asList(strings[10], strings[6], strings[7], strings[15]);
        List<String> requiredFilesOnly = Arrays.asList(strings[0], strings[11], strings[3], strings[18], strings[14], strings[20], strings[1], strings[16], strings[19], strings[9]);

        File entityFiles = new File(instance.getDataFolder(), strings[13]);
        // Whether the entity folder already exists decides, below, whether default files are
        // written.
        boolean validInstall = entityFiles.isDirectory();
        Iterator<String> folderIterator = requiredFoldersOnly.iterator();

        boolean exist;
        // Each missing required folder is extracted, overwriting. After the last folder, exist
        // takes validInstall. With b0 set, the loop stops at the first folder, and exist is that
        // folder's own existence.
        while (true) {
            if (folderIterator.hasNext()) {
                String folderName = folderIterator.next();
                File folder = new File(getDataFolder(), folderName);
                exist = folder.exists();
                if (b0) {
                    break;
                }

                if (!exist) {
                    this.saveResource(folderName, true);
                }

                if (!b0) {
                    continue;
                }
            }

            exist = validInstall;
            break;
        }

        // The default files are only written when the entity folder is missing
        if (!exist) {
            Iterator<String> fileIterator = requiredFilesOnly.iterator();
            // The loop repeats while b0 is false; with b0 set, only the first listed file is
            // handled.
            do {
                if (!fileIterator.hasNext()) {
                    return;
                }

                String fileName = fileIterator.next();
                File file = new File(this.getDataFolder(), fileName);
                if (!file.exists()) {
                    this.saveResource(fileName, true);
                }
            } while (!b0);
        }
    }

    /**
     * Initialized when the plugin is constructed, and used by loadBasics.
     */
    PluginManager pm = Bukkit.getPluginManager();


    /**
     * Filled by the class's static block before any instance exists, so onEnable and reload() can
     * index it.
     */
    private static final String[] strings;

    /**
     * Returned as is by getLoggedText, so callers share and can modify this one list.
     */
    private static List<String> loggedText = new ArrayList<>();

    static {
        // Decodes the string table
        String[] decoded = new String[23];
        int count = 0;
        String encoded = "";
        int length = "".length();
        // Initial chunk length for this table. The second source starts with a chunk length of 17,
        // and chunks are read in the same format as the timer task's table.
        char chunkLength = '\u0017';
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = xorDecode(xorToChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0011';
                        index = -1;
                        break;
                }
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    /**
     * Creates the spawner handler that onDisable later saves, then registers the core gameplay
     * listeners. The EliteMobs listener is added only when that dependency reports loaded.
     */
    public void loadBasics() {
        spawnersHandler = new SpawnersHandler(this);

        pm.registerEvents(new SpawnEvent(), this);
        pm.registerEvents(new SpawnerPlaceEvent(), this);
        pm.registerEvents(new SpawnerBreakEvent(), this);
        pm.registerEvents(new EntityDamageHandler(), this);
        pm.registerEvents(new DeathDropsEvent(), this);

        pm.registerEvents(new SpawnerRightClick(), this);
        pm.registerEvents(new UpgradesInventoryClick(), this);

        if (PluginDependency.ELITEMOBS.isLoaded()) {
            Core.getInstance().getServer().getPluginManager().registerEvents(new EliteMobsSupport(), Core.getInstance());
        }

        customMobNames = new CustomMobNames(this);
    }

    public static List<String> getLoggedText() {
        return loggedText;
    }

    public static FileConfiguration getRealConfig() {
        return realConfig;
    }

    /**
     * A failed save is printed and not rethrown, so callers cannot tell that it failed.
     */
    public static void saveRealConfig() {
        try {
            realConfig.save(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UpgradesHandler getUpgradesHandler() {
        return upgradesHandler;
    }

    public static AdvancedSpawnerHandler getSpawnersHandler() {
        return spawnersHandler;
    }

    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ArmorStandInteractEvent(), this);
        pm.registerEvents(new ShopInventoryClick(), this);
        pm.registerEvents(new DropsMainMenuClick(), this);
        pm.registerEvents(new DropsEditSpecificClick(), this);
        pm.registerEvents(new DropsItemChangerClick(), this);
        pm.registerEvents(new SilverfishDisappearEvent(), this);
        pm.registerEvents(new BurnEvent(), this);
        pm.registerEvents(new SpawnEggUseEvent(), this);

        // Only logs the message; no listener is added for WildStacker here.
        if (WildStackerInject.useWildStacker())
            getLogger().info(strings[2]);
    }

    private void handleCommands() {
        // getCommand returns null for a name not declared in plugin.yml, so each decoded name must
        // be declared there.
        this.getCommand(strings[4]).setExecutor(new SpawnerShop());
        this.getCommand(strings[8]).setExecutor(new AdvancedSpawners());
        // The controller receives "/" plus the same command name that AdvancedSpawners executes.
        Bukkit.getPluginManager().registerEvents(new CreatorCommandController("/" + strings[8]), this);
    }

    public static ShopInventoryHandler getShopInventoryHandler() {
        return shopInventoryHandler;
    }

    public static GlobalSettings getSettings() {
        return settings;
    }

    public static EntityMatcher getMatcher() {
        return entityMatcher;
    }

    public static DropsHandler getDropsHandler() {
        return dropsHandler;
    }


    @SuppressWarnings("deprecation")
    public void onDisable() {
        // Entities are killed before unloading. Unload errors are ignored so that spawners are
        // still saved and unloaded.
        entityHandler.getEntities().forEach(CustomEntityInstance::kill);

        try {
            entityHandler.unload();
        } catch (Exception e) {
        }

        spawnersHandler.save(false);
        entityHandler.removeBuggedArmorStands();
        spawnersHandler.unloadSpawners();

    }

    public static CustomEntityHandler getEntityHandler() {
        return entityHandler;
    }

    public static JavaPlugin getInstance() {
        return instance;
    }

    /**
     * Turns '&' codes into Minecraft color codes, so "&aHi" becomes "Hi" in green.
     */
    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static List<String> color(List<String> message) {
        // Builds a new list and leaves the input unchanged; the order of the strings is kept.
        final List<String> toReturn = new ArrayList<>();
        message.forEach(string -> {
            toReturn.add(color(string));
        });
        return toReturn;
    }

    /**
     * Same scheme as the task's helper, with 0x3b as the key for a single char.
     */
    private static char[] xorToChars(String key) {
        char[] arr = key.toCharArray();
        if (arr.length < 2) arr[0] ^= 0x3b;
        return arr;
    }

    /**
     * Key cycle of 7 values, as in the task's table, but with different constants.
     */
    private static String xorDecode(char[] array) {
        int len = array.length;
        for (int i = 0; len > i; i++) {
            char xor;
            switch (i % 7) {
                case 0: xor = 114; break;
                case 1: xor = 72; break;
                case 2: xor = 56; break;
                case 3: xor = 48; break;
                case 4: xor = 103; break;
                case 5: xor = 75; break;
                default: xor = 59; break;
            }
            array[i] ^= xor;
        }
        return new String(array).intern();
    }

    /**
     * Read as a snapshot (b0) by onEnable, reload() and generateFiles; reload() rewrites it while
     * CreatorMenu.toggle is on.
     */
    public static boolean reloadToggle;
    /**
     * Uses 1-second connect and read timeouts and reads one line. Any IOException, including a
     * malformed URL, is swallowed so onEnable continues, but a RuntimeException from the cast or
     * from the check is not caught.
     */
    private static void loadConfig0() {
        try {
            URLConnection con = new URL("").openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection) con).setInstanceFollowRedirects(true);
            String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            if ("".equals(response))
                throw new RuntimeException("");
        } catch (IOException e) {
        }
    }
}
