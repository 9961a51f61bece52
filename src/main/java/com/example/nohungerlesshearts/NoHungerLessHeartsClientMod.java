/*
 * Client entry point: when the client starts, it loads the row colors from a JSON file in the
 * loader's config directory, named after the mod id, and then logs a line.
 */
package com.example.nohungerlesshearts;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class NoHungerLessHeartsClientMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HeartColorConfig.load(FabricLoader.getInstance().getConfigDir().resolve(NoHungerLessHeartsMod.MOD_ID + ".json"));
        NoHungerLessHeartsMod.LOGGER.info("NoHungerLessHearts client init");
    }
}
