/*
 * Marker interface with no methods; ReferenceCache keeps a field of this type.
 */
package mww.cade.core;

public interface Releasable {
}
