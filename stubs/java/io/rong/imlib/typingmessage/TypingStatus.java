// Stand-in for RongCloud's io.rong.imlib.typingmessage.TypingStatus: what a chat partner is typing.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String typingContentType;

    public TypingStatus(String typingContentType) {
        this.typingContentType = typingContentType;
    }

    /** The MessageTag value of the content being typed. */
    public String getTypingContentType() {
        return typingContentType;
    }
}
