// Stand-in for Forge 47's net.minecraftforge.fml.common.Mod (plain, for running the mod outside the game).
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a mod's entry class; the loader builds one instance of it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod
{
    /** The mod id, as in mods.toml. */
    String value();
}
