package com.gallelin.angrybirdspro;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Superclass of the three games: the engine's game activity, which runs their lifecycle.
 */
public abstract class BaseExample extends BaseGameActivity {
}
