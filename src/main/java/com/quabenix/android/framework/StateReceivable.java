package com.quabenix.android.framework;

import java.util.Map;

/**
 * This is for when you have to get some simple data from one activity to another, due to state.
 * Be wary, this is not a protocol for double linking activities, making them interdependent.
 * If you find yourself adding an interface to the caller activity or fragment, you are probably
 * in the wrong direction.
 */
public interface StateReceivable {
    /**
     * Receives state as name-to-value pairs. The value types depend on the sender.
     */
    void setState(Map<String, Object> state);
}
