// Stand-in for the game: the in-game HUD, drawing hearts and food as plain fills.
package net.minecraft;

public class class_329 {
    private final class_310 field_2035;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void renderStatusBars(class_332 context, class_1657 player) {
        int middle = field_2035.method_22683().method_4486() / 2;
        int top = field_2035.method_22683().height - 39;
        int health = class_3532.method_15386(player.method_6032());
        int absorption = class_3532.method_15386(player.method_6067());
        method_37298(context, player, middle - 91, top, 10, -1, 20.0f, health, health, absorption, false);
        method_58477(context, player, top, middle + 91);
    }

    /** Food: a brown box for each two points of food, from the right. */
    private void method_58477(class_332 context, class_1657 player, int top, int right) {
        for (int i = 0; i < (player.hunger.food + 1) / 2; i++) {
            context.method_25294(right - i * 8 - 9, top, right - i * 8, top + 9, 0xFF8B5A2B);
        }
    }

    /** Hearts: a red box for each two points of health, then yellow ones for absorption, ten a row. */
    private void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex,
                              float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        int hearts = (health + 1) / 2;
        for (int i = 0; i < hearts + (absorption + 1) / 2; i++) {
            int sx = x + i % 10 * 8;
            int sy = y - i / 10 * lines;
            context.method_25294(sx, sy, sx + 9, sy + 9, i < hearts ? 0xFFFF0000 : 0xFFFFFF00);
        }
    }
}
