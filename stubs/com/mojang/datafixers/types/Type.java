// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type, as Minecraft 1.20.1 names it (the real one is not served here).
package com.mojang.datafixers.types;

// a data-fixer type; the stand-in has no data fixers, so it is only named
public abstract class Type<A> {
}
