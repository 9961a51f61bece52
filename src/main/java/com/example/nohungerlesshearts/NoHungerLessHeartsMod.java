/*
 * Common entry point. It holds the mod id, which names the shared logger and the client's config
 * file, and logs one line when the loader starts it.
 */
package com.example.nohungerlesshearts;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoHungerLessHeartsMod implements ModInitializer {
	public static final String MOD_ID = "nohungerlesshearts";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Server-side and common setup; client-only rendering is handled separately.
		LOGGER.info("NoHungerLessHearts common init");
	}
}
