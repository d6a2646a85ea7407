/*
 * Paces frames: update fixes the next deadline from a base time, and isElapsed reports whether
 * that deadline has passed.
 */
package com.priritia;

public final class FrameTimer
{
  private long time;
  private long baseTime = 0L;
  private long nextTime;
  private int count = 0;
  private int interval = 33;

  public final void update(long now)
  {
    this.time = now;
    if (this.count == 0)
      this.baseTime = this.time;
    // The deadline is counted from baseTime, not from the last frame, so lateness does not pile
    // up; with base 1000 and count 2 it is 1000 + 3 * 33 = 1099.
    this.nextTime = (this.baseTime + (1 + this.count) * this.interval);
  }

  public final boolean isElapsed(long now)
  {
    if (now < this.nextTime)
      return false;
    // After 30 passed deadlines count returns to 0, so the next update takes the current time as
    // the new base.
    this.count = (1 + this.count);
    if (this.count == 30)
    {
      this.count = 0;
      return true;
    }
    return true;
  }
}
