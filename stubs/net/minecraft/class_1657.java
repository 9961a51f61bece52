// Stand-in for the game: the player, with fixed health and absorption.
package net.minecraft;

public class class_1657 {
    final class_1702 hunger = new class_1702();
    private final float health;
    private final float absorption;

    public class_1657(float health, float absorption) {
        this.health = health;
        this.absorption = absorption;
    }

    /** Whether the player may start eating: only when hungry, unless hunger is ignored. */
    public boolean method_7332(boolean ignoreHunger) {
        return ignoreHunger || hunger.food < 20;
    }

    public float method_6032() {
        return health;
    }

    public float method_6067() {
        return absorption;
    }
}
