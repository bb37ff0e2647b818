package ir.telvotec.vms.interfaces;

/**
 * Any type that can supply its own title string.
 */
public interface HasName {
    /**
    * This method should return the title of the implementer.
    *
    * The returned string will be used as this implementer title. An example can be the title of a {@link androidx.fragment.app.Fragment}.
    **/
    String getTitle();
}
