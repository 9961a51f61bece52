// Stand-in for the game: the client, whose main plays one tick and draws one HUD frame.
package net.minecraft;

public class class_310 {
    /** The world; in game, so never null here. */
    public Object field_1687 = new Object();
    private final class_1041 window = new class_1041();

    public class_1041 method_22683() {
        return window;
    }

    /** Arguments: health, absorption (the game directory, a third, is read by the loader). */
    public static void main(String[] args) {
        class_1657 player = new class_1657(Float.parseFloat(args[0]), Float.parseFloat(args[1]));
        class_1702 hunger = player.hunger;
        hunger.method_7588(player);
        // A sprint.
        hunger.method_7583(8.0f);
        boolean mayEat = player.method_7332(false);
        System.out.println("food " + hunger.food + ", saturation " + hunger.saturation + ", exhaustion " + hunger.exhaustion);
        System.out.println("may start eating: " + mayEat);
        new class_329(new class_310()).renderStatusBars(new class_332(), player);
    }
}
