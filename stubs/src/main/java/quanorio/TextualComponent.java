// Stand-in for the shaded chat-component library's TextualComponent: only the flag ArrayWrapper reads.
package quanorio;

public abstract class TextualComponent {

    public static int controlFlag;
}
