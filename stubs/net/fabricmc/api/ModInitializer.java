// Stand-in for the mod loader's API: the main entrypoint's interface.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
