// Stands in for RongCloud's RongCallClient (io.rong.calllib), the voice/video call engine. Calls are
// not possible here, so there is never a call in progress.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return null;
    }
}
