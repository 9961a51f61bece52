/*
 * Cancels the hunger bar hook with nothing drawn in its place, and replaces the health bar hook
 * with its own renderer. That renderer counts health and absorption in halves and caps the bar at
 * 20 halves. It then fills a per-half color array, with health from the left and up to four
 * absorption layers painted over it from the right. Each two-half slot is drawn as a black
 * backdrop with an inset colored box from drawColoredBox.
 */
package com.example.nohungerlesshearts.mixin;

import com.example.nohungerlesshearts.HeartColorConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replace health/absorption rendering with flat colored boxes and hide the food bar.
 * <p>
 * Health uses the row 0 color; absorption is layered over the bar from the right using rows 1 and up.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {
    /**
     * Read for the field_1687 null check and for the screen width that centers the bar.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * Cancel the vanilla hunger bar draw entirely.
     */
    @Inject(
        method = "method_58477",
        at = @At("HEAD"),
        cancellable = true
    )
    private void nohungerlesshearts$hideFood(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
        ci.cancel();
    }

    /**
     * Of the hook's own arguments only context, player and y are read. The amounts come from
     * player itself, and x, the health values, absorption and blinking are ignored.
     */
    @Inject(
        method = "method_37298",
        at = @At("HEAD"),
        cancellable = true
    )
    private void nohungerlesshearts$renderHealthBar(class_332 context,
                                                    class_1657 player,
                                                    int x,
                                                    int y,
                                                    int lines,
                                                    int regeneratingHeartIndex,
                                                    float maxHealthParam,
                                                    int lastHealthParam,
                                                    int healthParam,
                                                    int absorptionParam,
                                                    boolean blinking,
                                                    CallbackInfo ci) {
        // Cancel vanilla rendering and use our own single-pass renderer.
        ci.cancel();

        if (player == null || field_2035.field_1687 == null) {
            return;
        }

        float currentHealth = player.method_6032();
        float currentAbsorption = player.method_6067();
        int healthHalf = class_3532.method_15386(currentHealth);
        int absorptionHalf = class_3532.method_15386(currentAbsorption);

        int totalHalf = healthHalf + absorptionHalf;
        if (totalHalf <= 0) {
            return;
        }

        // At most 10 slots (20 half-hearts); absorption beyond that is shown as further color layers.
        final int maxSlots = 10;
        final int barHalfCap = maxSlots * 2;

        // The bar never grows past 20 halves: a totalHalf of 28 gives a barHalf of 20, and the
        // extra 8 survive only as bonus layers.
        int barHalf = Math.min(totalHalf, barHalfCap);
        if (barHalf <= 0) {
            return;
        }

        // This rounds up, so an odd barHalf such as 15 gives 8 slots, and the last slot holds a
        // single half.
        int activeSlots = (barHalf + 1) / 2;
        if (activeSlots <= 0) {
            return;
        }
        if (activeSlots > maxSlots) {
            activeSlots = maxSlots;
        }

        // bonusHalfTotal counts every half not shown as health, so health above 20 halves lands
        // here too: a healthHalf of 24 with no absorption gives base 20 and bonus 4.
        int baseHalfShown = Math.min(healthHalf, barHalf);
        int bonusHalfTotal = Math.max(0, totalHalf - baseHalfShown);

        final int iconSize = 9;
        final int spacing = 8;
        // Slots step by 8 pixels but are 9 wide, so neighbours overlap by one pixel; 10 slots give
        // a width of 9*8+9 = 81.
        int barWidth = (activeSlots - 1) * spacing + iconSize;
        int screenWidth = this.field_2035.method_22683().method_4486();
        int baseX = screenWidth / 2 - barWidth / 2;

        int healthRgb = HeartColorConfig.getRowColor(0);
        // The four absorption layers use rows 1 to 4. getRowColor wraps by the list length, so
        // with the four default colors row 4 repeats row 0.
        int[] bonusRgb = {
            HeartColorConfig.getRowColor(1),
            HeartColorConfig.getRowColor(2),
            HeartColorConfig.getRowColor(3),
            HeartColorConfig.getRowColor(4)
        };
        int baseColor = 0xFF000000 | healthRgb;
        int[] bonusColors = new int[bonusRgb.length];
        for (int i = 0; i < bonusRgb.length; i++) {
            int rgb = bonusRgb[i];
            // A configured 000000 row falls back to the health color. Adding full alpha keeps
            // every final color nonzero, so 0 in halfColors can mark an uncolored half.
            if (rgb == 0) rgb = healthRgb;
            bonusColors[i] = 0xFF000000 | rgb;
        }

        int[] halfColors = new int[barHalf];
        for (int i = 0; i < baseHalfShown && i < barHalf; i++) {
            halfColors[i] = baseColor;
        }
        for (int layer = 0; layer < bonusColors.length; layer++) {
            // Each layer starts one bar-width further into the bonus and paints from the right
            // edge. With a barHalf of 20 and a bonus of 26, layer 0 covers all 20 halves in row 1,
            // then layer 1 repaints halves 14 to 19 in row 2.
            int remainingBonus = bonusHalfTotal - layer * barHalf;
            if (remainingBonus <= 0) {
                break;
            }
            int covered = Math.min(remainingBonus, barHalf);
            int start = barHalf - covered;
            int color = bonusColors[layer];
            for (int p = start; p < barHalf; p++) {
                halfColors[p] = color;
            }
        }

        for (int slot = 0; slot < activeSlots; slot++) {
            int slotStartHalf = slot * 2;
            if (slotStartHalf >= barHalf) {
                break;
            }

            int inThisSlot = Math.min(barHalf - slotStartHalf, 2);
            if (inThisSlot <= 0) {
                continue;
            }

            boolean halfContainer = (inThisSlot == 1);
            int sx = baseX + slot * spacing;

            // 1) Black container behind the slot.
            if (halfContainer) {
                // iconSize / 2 is 4, so the backdrop of a half slot is 4 pixels wide.
                context.method_25294(sx, y, sx + iconSize / 2, y + iconSize, 0xFF000000);
            } else {
                context.method_25294(sx, y, sx + iconSize, y + iconSize, 0xFF000000);
            }

            // 2) Choose color:
            //    - For half containers, use the only half present.
            //    - For full containers, second half (bonus) overrides if non-zero.
            int color = 0;
            int firstHalfIndex = slotStartHalf;
            int secondHalfIndex = slotStartHalf + 1;

            if (halfContainer) {
                if (firstHalfIndex < barHalf) {
                    color = halfColors[firstHalfIndex];
                }
            } else {
                // A full slot takes its right half's color, so the slot where health meets
                // absorption shows the bonus color. With 13 health halves and 2 absorption halves,
                // slot 6 holds halves 12 and 13 and is drawn in the color of half 13.
                if (secondHalfIndex < barHalf && halfColors[secondHalfIndex] != 0) {
                    color = halfColors[secondHalfIndex];
                } else if (firstHalfIndex < barHalf) {
                    color = halfColors[firstHalfIndex];
                }
            }

            if (color != 0) {
                drawColoredBox(context, baseX, y, slot, spacing, iconSize, halfContainer, color);
            }
        }
    }

    /**
     * The fill is inset by one pixel from the backdrop, which leaves a black border. A full slot
     * fills x from sx+1 to sx+8, and a half slot fills x from sx+1 to sx+4.
     */
    private void drawColoredBox(class_332 context, int baseX, int baseY, int slotIndex, int spacing, int iconSize, boolean half, int argb) {
        int sx = baseX + slotIndex * spacing;

        int left = sx + 1;
        int top = baseY + 1;
        int right = sx + iconSize - 1;
        int bot = baseY + iconSize - 1;
        if (half) {
            // Only the left half of the slot is colored.
            right = sx + iconSize / 2;
        }

        context.method_25294(left, top, right, bot, argb);
    }
}
