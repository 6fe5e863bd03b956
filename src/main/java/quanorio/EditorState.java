/*
 * Holds one player's progress in the monster creator: the current edit type, the selected model
 * part, whether that part is being moved, the base flag and the editor's UUID. A new state starts
 * idle and not moving. setPart also highlights the chosen part on the mob shown by this player's
 * editor, so setEditor must be called first and the player must already have an editor in
 * MobCreatorHandler.
 */
package quanorio;

import java.util.UUID;

/**
 * State of the monster creator editor.
 *
 */
public class EditorState {

    private EditType editType;

    private String partName;
    private boolean movingPart;
    private UUID editor;

    private EntityBaseFlag baseFlag;

    public static boolean toggled;

    public EditorState() {
        editType = EditType.IDLE;
        movingPart = false;
        boolean toggled2 = toggled;
        if(CreatorMenu.toggled)
            toggled = !toggled2;
    }

    public EditType getEditType() {
        return editType;
    }

    public UUID getEditor() {
        return editor;
    }

    public String getPart() {
        return partName;
    }

    public boolean isEditingMoving() {
        return movingPart;
    }

    public void setMovePartEditor(boolean val) {
        this.movingPart = val;
    }

    public void setEditType(EditType edit) {
        this.editType = edit;
    }

    public EntityBaseFlag getBaseFlag() {
        return baseFlag;
    }

    public void setBaseFlag(EntityBaseFlag flag) {
        this.baseFlag = flag;
    }

    public void setPart(String modelPart) {
        boolean toggled2 = toggled;
        this.partName = modelPart;
        MobCreatorHandler.getHandler().getEditor(editor).getDisplayedMob().highlightPart(modelPart);
        if(toggled2)
            CreatorMenu.toggled = !CreatorMenu.toggled;
    }

    public void setEditor(UUID uuid) {
        this.editor = uuid;
    }

}
