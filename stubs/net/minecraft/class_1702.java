// Stand-in for the game: the player's hunger manager.
package net.minecraft;

public class class_1702 {
    int food = 20;
    float saturation = 5.0f;
    float exhaustion;

    /** Adds exhaustion. */
    public void method_7583(float exhaustion) {
        this.exhaustion += exhaustion;
    }

    /** The hunger update: each 4 exhaustion costs a point of saturation, or of food once saturation is gone. */
    public void method_7588(class_1657 player) {
        for (; exhaustion >= 4.0f; exhaustion -= 4.0f) {
            if (saturation > 0.0f) {
                saturation = Math.max(saturation - 1.0f, 0.0f);
            } else {
                food = Math.max(food - 1, 0);
            }
        }
    }

    public void method_7580(int food) {
        this.food = food;
    }

    public void method_7581(float saturation) {
        this.saturation = saturation;
    }

    public void method_35218(float exhaustion) {
        this.exhaustion = exhaustion;
    }
}
