/*
 * Finds the Vault economy for the plugin. setupEconomy checks that the plugin named by pluginName
 * is loaded, then asks Bukkit's services manager for the registered Economy provider and stores it
 * in a static field. getEcon returns that field, so it stays null until setupEconomy has returned
 * true.
 */
package quanorio;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Handler for vault economy
 *
 */
public class EconHandler {

    private static Economy economy = null;

    private static final String pluginName = unscramble(scramble(""));

    /**
     * Returns false without touching the stored economy when the plugin or the registration is
     * missing, so an earlier successful lookup is kept after a failed retry.
     */
    public static boolean setupEconomy(){
        if(Bukkit.getServer().getPluginManager().getPlugin(pluginName) == null)
            return false;

        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);

        if(economyProvider == null)
            return false;

        economy = economyProvider.getProvider();

        return economy != null;
    }

    public static Economy getEcon(){
        return economy;
    }

    private static char[] scramble(String s) {
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] ^= 0x2f;
        }

        return charArray;
    }

    /**
     * Works on the array in place: each char is XORed with one of seven keys chosen by its index
     * modulo 7, so index 7 reuses the index-0 key, and the resulting string is interned.
     */
    private static String unscramble(char[] charArray) {
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 83;
                    break;
                case 4:
                    key = 46;
                    break;
                case 5:
                    key = 100;
                    break;
                default:
                    key = 47;
                    break;
            }
            charArray[i] ^= key;
        }

        return new String(charArray).intern();
    }

}
