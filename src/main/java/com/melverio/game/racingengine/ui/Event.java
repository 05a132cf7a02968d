package com.melverio.game.racingengine.ui;

/**
 * What a tween hands its listener when it ends.
 */
public class Event {
}
