/*
 * Custom entity instance drawn through ModelEngine. spawn first lets the parent spawn the base
 * entity. It then creates an active model named by the base's MODELENGINE flag, attaches it to a
 * modeled entity that wraps the vanilla LivingEntity, and hides the vanilla body. If no model can
 * be created, the instance is killed, a warning is logged and it is removed. Its message texts
 * come from a static table unpacked once at class load.
 */
package quanorio;

import com.ticxo.modelengine.api.ModelEngineAPI;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class ModelEngineEntityInstance extends CustomEntityInstance {

    /**
     * Null until spawn attaches a model, and getModeledEntity returns it as is.
     */
    ModeledEntity modeledEntity;
    private static final String[] messages;

    // Unpacks the length-prefixed, XOR-masked message table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int length = packed.length();
        char segmentLength = '*';
        int pos = -1;
        while (true) {
            pos++;
            // Each segment starts one position after the current one. pos then moves past the
            // segment, and the character found there gives the length of the next segment, until
            // pos reaches the end of the packed text.
            decoded[index++] = decodeXor(toXorChars(packed.substring(pos, pos + segmentLength)));
            if ((pos += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(pos);
        }
        messages = decoded;
    }

    @Override
    public void spawn(Location loc) {
        super.spawn(loc);
        boolean args = CustomEntityInstance.toggleFlag;
        // Appending "" turns the flag value into a String, so a null flag becomes the text "null".
        String modelToUse = getBase().getBaseFlag(EntityBaseFlag.MODELENGINE) + "";

        ActiveModel aModel = ModelEngineAPI.api.getModelManager().createActiveModel(modelToUse);

        // A null active model means the name could not be resolved, so the entity is killed and
        // removed before any modeled entity exists.
        if (aModel == null) {

            kill();
            getPluginInstance().getLogger().warning(messages[2] + modelToUse + messages[1]);
            this.remove();

            return;

        }

        LivingEntity vanillaEntity = getEntityMeta().getBaseEntity();

        modeledEntity = ModelEngineAPI.api.getModelManager().createModeledEntity(vanillaEntity);
        modeledEntity.addActiveModel(aModel);

        // Hides the vanilla base entity so that only the attached model is seen.
        modeledEntity.setInvisible(true);

        // When CreatorMenu.toggleFlag is set, CustomEntityInstance.toggleFlag becomes the opposite
        // of the value read at the start of spawn.
        if (CreatorMenu.toggleFlag) {
            CustomEntityInstance.toggleFlag = !args;
        }
    }

    /**
     * No per-tick animation work is done for this entity type.
     */
    @Override
    public void processAnimation() {

    }

    @Override
    public void setAsDisplay(Location loc) {

        // Sends a fixed message to all players and does not use loc.
        Bukkit.broadcastMessage(messages[0]);

    }

    public ModeledEntity getModeledEntity() {
        return modeledEntity;
    }

    @Override
    public void kill() {
        super.kill();
    }

    public ModelEngineEntityInstance(String entityID) {
        super(entityID);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xe;
        }
        return chars;
    }

    /**
     * XORs each character with one of seven keys chosen by its position modulo 7, then interns the
     * result.
     */
    private static String decodeXor(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 21;
                    break;
                case 4:
                    key = 18;
                    break;
                case 5:
                    key = 21;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
