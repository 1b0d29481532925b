/*
 * Counts a number down by one per tenth of a second while update is polled, and sets a completion
 * flag when it reaches zero; start always restarts from the value last set.
 */
package com.garrovik.game.DHHelpers;

import com.badlogic.gdx.utils.TimeUtils;

public class CountDown {

  private long countNumber, start, originNumber;
  private boolean isStarted, isCompleted;

  public CountDown () {

  }

  public CountDown (int _countNumber) {

    this.countNumber = _countNumber;

    this.originNumber = this.countNumber;
  }

  public void setCountDown (long _countNumber) {

    this.countNumber = _countNumber;

    this.originNumber = this.countNumber;
  }

  public void start () {

    this.countNumber = originNumber;

    // Time is kept in tenths of a second, so one tick is 100 ms.
    this.start = TimeUtils.millis() / 100;

    this.isStarted = true;

    this.isCompleted = false;
  }

  public void cancel() {

    this.isStarted = false;

    this.isCompleted = false;
  }

  public void update () {

    if (this.isStarted) {

      // Each call subtracts at most one, so a call arriving 300 ms late still lowers the count by
      // only one.
      if (TimeUtils.millis() / 100 - this.start >= 1) {

        this.countNumber--;

        this.start = TimeUtils.millis() / 100;

      }

      // The flag stays set until the next start or cancel.
      if (this.countNumber == 0) {

        this.isStarted = false;

        this.isCompleted = true;

      }

    }

  }

  public boolean hasCompleted () {

    return this.isCompleted;
  }

  public long getCountNumber() {

    return this.countNumber;
  }

}
