// Stand-in for the game: the window, of a fixed scaled size.
package net.minecraft;

public class class_1041 {
    final int height = 240;

    /** Scaled width. */
    public int method_4486() {
        return 320;
    }
}
