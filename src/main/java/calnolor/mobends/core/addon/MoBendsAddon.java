package calnolor.mobends.core.addon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class implementing {@link IAddon} to be found in its mod file's scan data and built at
 * start. Kept in the class file, as the scan reads it there.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MoBendsAddon
{
}
