/*
 * Marker subinterface of MiAdCallback that adds no methods.
 */
package com.game.BallBlast;

public interface MyAdCallback extends MiAdCallback {
}
