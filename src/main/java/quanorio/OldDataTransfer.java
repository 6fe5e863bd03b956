package quanorio;

import java.util.List;
import java.util.UUID;

public class OldDataTransfer {
    public static void transfer() {
        boolean t = SqlDatabase.toggled;

        SpawnerStorage storage = new SpawnerStorage(Core.getInstance());
        if (storage.getStorage() == null) {
            return;
        }

        int transferred = 0;
        List<String> list = storage.getStorage()
                .getStringList(strings[7]);

        for (String current : list) {
            try {
                String[] split = current.split(" ");
                // This splits the line up into its entries.

                LocalLocation location = null; // Location
                int level = 0;
                String material = null;
                UUID owner = null; // UUID
                int amount = 1;
                String name = null;
                if (t)
                    return;

                for (String entry : split) {
                    String[] pair = entry.split("");
                    //This is to get the key + value again so I can decide proper action.

                    if (pair[0].startsWith(strings[3]))
                        location = LocalLocation.getFromEncode(pair[1]);

                    else if (pair[0].equalsIgnoreCase(strings[8]))
                        name = pair[1];

                    else if (pair[0].equalsIgnoreCase(strings[9]))
                        level = Integer.parseInt(pair[1]);

                    else if (pair[0].equalsIgnoreCase(strings[1]))
                        owner = UUID.fromString(pair[1]);

                    else if (pair[0].equalsIgnoreCase(strings[6]))
                        amount = Integer.parseInt(pair[1]);

                    else if (pair[0].equalsIgnoreCase(strings[2]))
                        material = pair[1];
                }
                Core.getSqlStorage().setSpawner(location.getEncode(), name, owner.toString(), level, amount, material);
                transferred += 1;
            } catch (Exception e) {
                e.printStackTrace();
                Core.getInstance().getLogger().warning(strings[0] + current + strings[4]);
            }
        }

        Core.getInstance().getLogger().warning(strings[5] + transferred + (strings[10]));

        try {
            storage.getStorageFile().delete(); // Delete the old storage file

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static char[] toXorChars (String text){
        char[] chars = text.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 57;
        return chars;
    }
    private static String xorToString(char[] chars){
        for(int i = 0; i < chars.length; i++){
            char ch = chars[i];
            switch(i % 7){
                case 0:
                    ch ^= 120 >>> 2;
                    break;
                case 1:
                    ch ^= 33;
                    break;
                case 2:
                    ch ^= 18;
                    break;
                case 3:
                    ch ^= (60 - 3);
                    break;
                case 4:
                    ch ^= (56 + 13);
                    break;
                case 5:
                    ch ^= (76 + 3);
                    break;
                default:
                    ch ^= 57;
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }

    private static final String[] strings;

    // Decodes the packed string table in two passes over length-prefixed chunks
    static{
        String[] decoded = new String[11];
        int i = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLen = '\u001c';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = source.substring(offset, offset + chunkLen);
            int pass = -1;
            while (true) {
                String value = xorToString(toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[i++] = value;
                        if ((offset += chunkLen) < sourceLength) {
                            chunkLen = source.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[i++] = value;
                        if ((offset += chunkLen) < sourceLength) {
                            chunkLen = source.charAt(offset);
                            continue outer;
                        }
                        source = "";
                        sourceLength = "".length();
                        chunkLen = '\u0006';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = source.substring(offset, offset + chunkLen);
                pass = 0;
            }
        }
    }
}
