package quanorio;

/**
 * What the creator is editing on the selected part.
 */
public enum EditType {
    /**
     * BODY through RIGHT_LEG share names with PartType constants.
     */
    IDLE, SKIN, ARMOR, BODY, HEAD, LEFT_HAND, RIGHT_HAND, LEFT_LEG, RIGHT_LEG
}
