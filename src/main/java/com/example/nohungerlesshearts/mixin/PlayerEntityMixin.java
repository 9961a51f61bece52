package com.example.nohungerlesshearts.mixin;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Always allow the player to start eating.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    /**
     * We intentionally ignore the 'ignoreHunger' parameter and always allow eating.
     */
    @Inject(method = "method_7332", at = @At("HEAD"), cancellable = true)
    private void nohungerlesshearts$alwaysCanEat(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback returns true at once, whatever the
        // argument.
        cir.setReturnValue(true);
    }
}
