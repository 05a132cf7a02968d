/*
 * Empty base type that a Body keeps as its optional shape reference.
 */
package com.melverio.game.racingengine.physics;

public abstract class Shape {
}
