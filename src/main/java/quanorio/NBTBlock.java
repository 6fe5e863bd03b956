package quanorio;

import quanorio.MinecraftVersion;

import org.bukkit.block.Block;

public class NBTBlock {

    private final Block block;
    private final NBTChunk chunk;
    private static final String[] keys;

    // Unpacks the length-prefixed, XOR-masked string table.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String packed = "";
        int length = packed.length();
        char segmentLength = '\u0006';
        int pos = -1;
        while (true) {
            pos++;
            decoded[index++] = decodeXor(toXorChars(packed.substring(pos, pos + segmentLength)));
            if ((pos += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(pos);
        }
        keys = decoded;
    }

    public NBTBlock(Block block) {
        this.block = block;
        if (!MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_16_R3))
            throw new NbtApiException(keys[1]);
        this.chunk = new NBTChunk(block.getChunk());
    }

    public NBTCompound getData() {
        return chunk.getPersistentDataContainer().getOrCreateCompound(keys[0]).getOrCreateCompound(block.getX() + "" + block.getY() + "" + block.getZ());
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x64;
        }
        return chars;
    }

    private static String decodeXor(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 101;
                    break;
                case 4:
                    key = 72;
                    break;
                case 5:
                    key = 110;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
