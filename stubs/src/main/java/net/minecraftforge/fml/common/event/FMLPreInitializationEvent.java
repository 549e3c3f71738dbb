// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.Logger;

/**
 * Handed to each mod at pre-init: its log and where its config file belongs.
 */
public class FMLPreInitializationEvent {
    private final Logger modLog;
    private final File suggestedConfigurationFile;

    public FMLPreInitializationEvent(Logger modLog, File suggestedConfigurationFile) {
        this.modLog = modLog;
        this.suggestedConfigurationFile = suggestedConfigurationFile;
    }

    public Logger getModLog() {
        return modLog;
    }

    public File getSuggestedConfigurationFile() {
        return suggestedConfigurationFile;
    }
}
