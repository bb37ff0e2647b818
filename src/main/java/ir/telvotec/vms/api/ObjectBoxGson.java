/*
 * Declares an interface with no members, so it can serve only as a marker type.
 */
package ir.telvotec.vms.api;

public interface ObjectBoxGson {
}
