/*
 * Exposes, as a constant, the name of the app's own messaging permission.
 */
package it.soltefen.livenetwork;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="it.soltefen.livenetwork.permission.C2D_MESSAGE";
    }
}
