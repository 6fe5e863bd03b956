package quanorio;

import java.text.DecimalFormat;

import org.bukkit.util.EulerAngle;

public class PartOffset {
    private double x = 0;
    private double y = 0;
    private double z = 0;

    private boolean modifiedFlag = false;
    private EulerAngle euler;

    public PartOffset() {
        euler = new EulerAngle(0, 0, 0);
    }

    public PartOffset(EulerAngle angle) {
        euler = angle;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public EulerAngle getEuler() {
        return euler;
    }

    public void setX(double x) {
        this.x = x;
        setModified();
    }

    public void setY(double y) {
        this.y = y;
        setModified();
    }

    public void setZ(double z) {
        this.z = z;
        setModified();
    }

    private void updateEuler() {
        euler = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
    }

    public boolean isModified() {
        return modifiedFlag;
    }

    private void setModified() {
        modifiedFlag = true;
        updateEuler();
    }

    public String getEulerString() {
        int partMode = PartType.toggleCount;
        String str = strings[3] + format(Math.toDegrees(euler.getX())) + strings[5] + format(Math.toDegrees(euler.getY())) + strings[1] + format(Math.toDegrees(euler.getZ()));
        // Advances the shared counter while the menu flag is set
        if (CreatorMenu.toggled)
            PartType.toggleCount = partMode + 1;
        return str;
    }

    public String getEulerStringRotation() {
        int partMode = PartType.toggleCount;
        String str = strings[2] + format(Math.toDegrees(euler.getX())) + strings[4] + format(Math.toDegrees(euler.getY())) + strings[0] + format(Math.toDegrees(euler.getZ()));
        // Flips the shared menu flag once the counter is non-zero
        if (partMode != 0)
            CreatorMenu.toggled = !CreatorMenu.toggled;
        return str;
    }

    private String format(double in) {
        DecimalFormat df = new DecimalFormat(strings[6]);
        if (in == 0.0)
            return strings[7];
        return df.format(in);
    }

    private static char[] toXorChars (String text){
        char[] chars = text.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 54;
        return chars;
    }
    private static String xorToString(char[] chars){
        for(int i = 0; i < chars.length; i++){
            char ch = chars[i];
            switch(i % 7){
                case 0:
                    ch ^= 54;
                    break;
                case 1:
                    ch ^= 42 - 16;
                    break;
                case 2:
                    ch ^= 88;
                    break;
                case 3:
                    ch ^= 54;
                    break;
                case 4:
                    ch ^= 75;
                    break;
                case 5:
                    ch ^= 28;
                    break;
                default:
                    ch ^= 54;
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }

    private static final String[] strings;

    // Decodes the packed string table in two passes over length-prefixed chunks
    static{
        String[] decoded = new String[8];
        int i = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLen = '\u0004';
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
                        chunkLen = '\u0005';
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
