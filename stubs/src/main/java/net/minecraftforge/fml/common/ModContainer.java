// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.fml.common;

/**
 * One installed mod.
 */
public class ModContainer {
    private final ModMetadata metadata;

    ModContainer(ModMetadata metadata) {
        this.metadata = metadata;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }
}
