package quanorio;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.util.EulerAngle;

public class AnimationCache {

    private ImmutableMap<Integer, ImmutableMap<String, PartProperty>> frames;
    private int stepCount;
    private int frequency;
    private final HashMap<Integer, AnimationSubStep> subSteps;
    private final static String[] configKeys;
    static {
        String[] keys = new String[4];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\n';
        int index = -1;
        outer:
        while(true) {
            index++;
            String chunk = packed.substring(index, index + chunkLength);
            int stage = -1;
            while(true) {
                String decoded = decodeChars(toXorChars(chunk));
                switch(stage) {
                    case 0:
                        keys[count++] = decoded;
                        if((index += chunkLength) < length) {
                            chunkLength = packed.charAt(index);
                            break;
                        }
                        configKeys = keys;
                        break outer;
                    default:
                        keys[count++] = decoded;
                        if((index += chunkLength) < length) {
                            chunkLength = packed.charAt(index);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunkLength = '\u0006';
                        index = -1;
                        break;
                }
                index++;
                chunk = packed.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public AnimationCache(FileConfiguration config, EntityBase base) {
        int flag = PartType.controlFlag;
        this.subSteps = new HashMap<>();
        boolean animated = config.contains(configKeys[0]);
        if(animated) {
            this.cache(config, base);
            this.stepCount = config.getConfigurationSection(configKeys[0]).getKeys(false).size();
            this.frequency = base.getAnimationFrequency();
            Bukkit.getScheduler().runTaskAsynchronously(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), () -> {
                this.planSteps(config, base);
            });
            if(flag == 0) {
                return;
            }
        }

        this.frequency = -1;
        this.stepCount = 0;
    }

    private void cache(FileConfiguration config, EntityBase base) {
        int flag = PartType.controlFlag;
        HashMap<Integer, ImmutableMap<String, PartProperty>> frameMap = new HashMap<>();

        for(String frame : Objects.requireNonNull(config.getConfigurationSection(configKeys[0])).getKeys(false)) {
            HashMap<String, PartProperty> parts = new HashMap<>();
            if(flag != 0) {
                return;
            }

            Iterator<String> partNames = Objects.requireNonNull(config.getConfigurationSection(configKeys[3] + frame)).getKeys(false).iterator();

            while(partNames.hasNext()) {
                String name = partNames.next();
                parts.put(name, new PartProperty(name, Objects.requireNonNull(config.getConfigurationSection(configKeys[3] + frame + "" + name)), base));
            }

            frameMap.put(Integer.parseInt(frame), ImmutableMap.copyOf(parts));
        }

        this.frames = ImmutableMap.copyOf(frameMap);
    }

    public PartProperty getFrame(String part, Integer frame) {
        return this.frames.get(frame).get(part);
    }

    public int getStepCount() {
        return this.subSteps.size();
    }

    public boolean isEnabled() {
        return this.frequency != -1;
    }

    private void planSteps(FileConfiguration config, EntityBase base) {
        int index = 1;
        int length = 0;
        boolean[] frameOnly = new boolean[]{true};
        int flag = PartType.controlFlag;
        this.frames.forEach((frameIndex, map) -> {
            map.values().forEach((prop) -> {
                if(!prop.shouldReturnToOriginalPose()) {
                    frameOnly[0] = false;
                }

            });
        });
        HashMap<String, Integer> parts = new HashMap<>();
        Iterator<String> frameIds = Objects.requireNonNull(config.getConfigurationSection(configKeys[0])).getKeys(false).iterator();
        Iterator<String> sectionNames;

        while(true) {
            if(frameIds.hasNext()) {
                String frameKey = frameIds.next();
                int frameID = Integer.parseInt(frameKey);
                sectionNames = Objects.requireNonNull(config.getConfigurationSection(configKeys[3] + frameID)).getKeys(false).iterator();
                if(flag != 0) {
                    break;
                }

                while(sectionNames.hasNext()) {
                    String sectionName = sectionNames.next();
                    String section = configKeys[3] + frameKey + "" + sectionName;
                    parts.put(sectionName, frameID);
                    length = this.addNewStep(this.frequency, length, sectionName, config, section, index, base, frameID);
                    if(flag != 0) {
                        break;
                    }
                }

                ++index;
                if(flag == 0) {
                    continue;
                }
            }

            sectionNames = Objects.requireNonNull(config.getConfigurationSection(configKeys[1])).getKeys(false).iterator();
            break;
        }

        while(sectionNames.hasNext()) {
            String partName = sectionNames.next();
            if(!parts.containsKey(partName) && flag == 0) {
                continue;
            }

            String section = configKeys[2] + partName;
            length = this.addNewStep(this.frequency, length, partName, config, section, index, base, parts.get(partName));
            if(flag != 0) {
                break;
            }
        }

    }

    private int addNewStep(int frequency, int length, String part, FileConfiguration config, String section, int index, EntityBase base, int frameID) {
        int flag = PartType.controlFlag;
        PartType[] types = PartType.values();
        int typeCount = types.length;

        for(int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            PartType type = types[typeIndex];

            try {
                PartOffset offset = PartProperty.getOffset(type, config.getConfigurationSection(section));
                boolean modified = offset.isModified();
                if(flag != 0) {
                    return modified ? 1 : 0;
                }

                if((!modified || type == PartType.BODY) && flag == 0) {
                    continue;
                }

                PartOffset cur;
                if(index == 1) {
                    cur = base.getPart(part).getOffset(type);
                } else if(index == this.stepCount + 1) {
                    cur = this.getFrame(part, frameID).getOffset(type);
                } else {
                    cur = new PartOffset(this.getSubStep(Integer.valueOf((index - 1) * frequency - 1)).getSteps(part).get(type));
                }

                EulerAngle[] path = this.calculatePath(cur.getEuler(), offset.getEuler(), frequency);

                for(int step = 0; step < path.length; ++step) {
                    int id = (index - 1) * frequency + step;
                    this.getSubStep(id).add(part, type, path[step]);
                    ++length;
                    if(flag != 0) {
                        return length;
                    }

                    if(flag != 0) {
                        break;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if(flag != 0) {
                return length;
            }
        }

        return length;
    }

    public AnimationSubStep getSubStep(Integer index) {
        return this.subSteps.computeIfAbsent(index, (k) -> {
            return new AnimationSubStep();
        });
    }

    private String debugEuler(EulerAngle angle) {
        double x = Math.toDegrees(angle.getX());
        double y = Math.toDegrees(angle.getY());
        double z = Math.toDegrees(angle.getZ());
        return x + "" + y + "" + z;
    }

    private EulerAngle[] calculatePath(EulerAngle cur, EulerAngle dest, double frequency) {
        EulerAngle[] res = new EulerAngle[(int)frequency];
        int flag = PartType.controlFlag;
        double curX = Math.toDegrees(cur.getX());
        double curY = Math.toDegrees(cur.getY());
        double curZ = Math.toDegrees(cur.getZ());
        double destX = Math.toDegrees(dest.getX());
        double destY = Math.toDegrees(dest.getY());
        double destZ = Math.toDegrees(dest.getZ());
        double stepX = (destX - curX) / frequency;
        double stepY = (destY - curY) / frequency;
        double stepZ = (destZ - curZ) / frequency;
        boolean hasNegativeStep = stepX < 0.0D || stepY < 0.0D || stepZ < 0.0D;

        for(int step = 0; step < frequency; ++step) {
            res[step] = new EulerAngle(Math.toRadians(curX + stepX * step), Math.toRadians(curY + stepY * step), Math.toRadians(curZ + stepZ * step));
            if(flag != 0 || flag != 0) {
                break;
            }
        }

        return res;
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 107;
        }

        return chars;
    }

    private static String decodeChars(char[] chars) {
        int length = chars.length;

        for(int i = 0; length > i; ++i) {
            char current = chars[i];
            int key;
            switch(i % 7) {
                case 0: key = 40; break;
                case 1: key = 18; break;
                case 2: key = 99; break;
                case 3: key = 100; break;
                case 4: key = 19; break;
                case 5: key = 106; break;
                default: key = 107;
            }

            chars[i] = (char)(current ^ key);
        }

        return (new String(chars)).intern();
    }
}
