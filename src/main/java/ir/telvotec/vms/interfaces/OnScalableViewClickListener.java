package ir.telvotec.vms.interfaces;

/**
 * Asked for the scale factor to apply when a scalable view is pressed.
 */
public interface OnScalableViewClickListener {

    /**
    * This method should return a {@link Float} like 1.5f as a new scale factor
    * @return new scalable factor
    **/
    float onPress();
}
