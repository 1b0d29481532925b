package com.garrovik.game.TweenAccessors;

/**
 * Holds a single float value, used to animate non visual elements in the game.
 */
public class Value {

	/**
	 * Starts at 1 rather than 0, so a value read before any tween sets it acts as full scale.
	 */
	private float val = 1;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}
}
