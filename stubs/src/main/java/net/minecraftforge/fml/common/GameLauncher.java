// A stand-in for the game's part of starting a mod: not a class of the game's mod loader.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;

/**
 * Arguments: the game folder and the mod's class name. Loads the mod from the jars in the game
 * folder's mods folder, creates it, sets its instance field and hands it the pre-init event.
 */
public class GameLauncher {

    public static void main(String[] args) throws Exception {
        File minecraftDir = new File(args[0]);
        Loader.start(minecraftDir);

        File[] jars = Loader.modJars(minecraftDir);
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) urls[i] = jars[i].toURI().toURL();
        Class<?> modClass = Class.forName(args[1], true, new URLClassLoader(urls, GameLauncher.class.getClassLoader()));
        String modid = modClass.getAnnotation(Mod.class).modid();

        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
        }
        FMLPreInitializationEvent event = new FMLPreInitializationEvent(LogManager.getLogger(modid), new File(minecraftDir, "config/" + modid + ".cfg"));
        for (Method method : modClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] {FMLPreInitializationEvent.class})) {
                method.invoke(mod, event);
            }
        }
    }
}
