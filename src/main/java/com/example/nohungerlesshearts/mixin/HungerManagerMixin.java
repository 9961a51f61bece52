package com.example.nohungerlesshearts.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1702.class)
public class HungerManagerMixin {
    /**
     * Prevent any hunger exhaustion from being added.
     */
    @Inject(method = "method_7583", at = @At("HEAD"), cancellable = true)
    private void nohungerlesshearts$cancelExhaustion(float exhaustion, CallbackInfo ci) {
        // Cancelling at HEAD means the target's body never runs.
        ci.cancel();
    }

    /**
     * Keep food and saturation full before each hunger update.
     */
    @Inject(method = "method_7588", at = @At("HEAD"))
    private void nohungerlesshearts$keepFull(class_1657 player, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not statically the target type.
        class_1702 self = (class_1702) (Object) this;
        // Set food and saturation to 20.
        self.method_7580(20);
        // This is a HEAD inject without cancel, so the original update still runs after these
        // values are set.
        self.method_7581(20.0f);
        // Zero out exhaustion.
        self.method_35218(0.0f);
    }
}
