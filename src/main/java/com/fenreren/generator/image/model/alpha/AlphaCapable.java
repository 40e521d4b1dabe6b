/*
 * Images taking an alpha level; false means the level is incompatible.
 */
package com.fenreren.generator.image.model.alpha;

public interface AlphaCapable
{
    boolean setAlphaLevel(int level);
}
