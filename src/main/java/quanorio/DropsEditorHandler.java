/*
 * Holds one class-wide DropsEditorGUI reference, which starts as null.
 */
package quanorio;

public class DropsEditorHandler {

    private static DropsEditorGUI editorGui;

}
