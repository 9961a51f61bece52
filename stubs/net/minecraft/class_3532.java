// Stand-in for the game: its math helper.
package net.minecraft;

public final class class_3532 {
    /** Ceiling. */
    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }
}
