/*
 * Single-method callback: implementers receive onBack() with no arguments and no result.
 */
package ir.telvotec.vms.interfaces;

public interface OnEditTextBackListener {
    void onBack();
}
