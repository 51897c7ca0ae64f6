// Stands in for RongCloud's RongCallSession (io.rong.calllib): a voice/video call. No call can be
// made here, so none exists.
package io.rong.calllib;

public class RongCallSession {
    private long startTime;
    private RongCallCommon.CallMediaType mediaType;

    public long getStartTime() {
        return startTime;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }
}
