package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;

/**
 * Utility class used to run a task as soon as a certain number of conditions are been met.
 * To use a CountdownTask class as Callback you can directly call the tick() method when the condition is met.
 */
public abstract class CountdownTask implements LoggerProvider
{
    private int remaining;


    /**
     * A start value of zero or less never completes, since the count moves away from zero.
     */
    public CountdownTask(int remaining)
    {
        this.remaining = remaining;
    }

    public void tick()
    {
        // Each tick lowers the count by one; onComplete runs only on the tick that reaches exactly
        // zero, so further ticks never call it again.
        remaining--;
        if (remaining == 0)
        {
            onComplete();
        }
    }

    protected abstract void onComplete();
}
