// A stand-in for the game's mod loader: only what the mod uses.
package net.minecraftforge.fml.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a mod's mcmod.info.
 */
public class ModMetadata {
    @SerializedName("modid") public String modId;
    public String name;
    public String version = "";
    public String url = "";
    public String parent = "";
    public List<String> authorList = new ArrayList<>();
}
