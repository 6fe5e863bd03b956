package quanorio;

/**
 * What a chat answer in the mob creator is used for.
 */
public enum ChatInputType {
    CREATE_MOB, CREATE_PART, DELETE, CLONE_PART, EDIT_NAME, EDIT_ITEM, EDIT_SKIN, SAVE_SKIN, CUSTOM_SKIN,
    EDIT_ROTATION, EDIT_OFFSET, EDIT_MOVE, EDIT_SETTING, SEARCH_HEAD, MINI, VISIBLE;

    public static boolean inputFlag;
}
