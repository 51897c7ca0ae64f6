// Stands in for RongCloud's RongCallCommon (io.rong.calllib): call constants.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO,
        VIDEO
    }
}
