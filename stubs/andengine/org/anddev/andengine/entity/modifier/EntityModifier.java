package org.anddev.andengine.entity.modifier;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public abstract class EntityModifier {
}
