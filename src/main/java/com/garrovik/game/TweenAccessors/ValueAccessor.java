package com.garrovik.game.TweenAccessors;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine read and write the one float that a Value holds.
 */
public class ValueAccessor implements TweenAccessor<Value> {

    @Override
    public int getValues(Value target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getValue();
        // One value is read for every tweenType.
        return 1;
    }

    @Override
    public void setValues(Value target, int tweenType, float[] newValues) {
        // Only the first slot is used, matching the count returned by getValues.
        target.setValue(newValues[0]);
    }
}
