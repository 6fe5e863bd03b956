/*
 * Runtime-retained method annotation recording the MinecraftVersion a method needs, readable
 * through reflection.
 */
package quanorio;

import quanorio.MinecraftVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AvailableSince {
   MinecraftVersion version();
}
