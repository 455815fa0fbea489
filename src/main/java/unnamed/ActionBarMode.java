package unnamed;

/** How a screen's toolbar shows. */
public enum ActionBarMode {
    /** the screen's title, with Up when the screen asks for it */
    DEFAULT
}
