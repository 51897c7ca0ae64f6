// Stands in for RongCloud's RongCallAction (io.rong.callkit): what the call screen is asked to do.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL;

    public String getName() {
        return name();
    }
}
