/*
 * Scale options that a sprite stores through setScaleMode.
 */
package com.melverio.game.racingengine.ui;

public enum ScaleMode {

	FitScreen, KeepRatio, KeepRatioX, KeepRatioY, KeepRatioAll

}
