// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): what kind of
// message the other side is typing (the message type's MessageTag value).
package io.rong.imlib.typingmessage;

public class TypingStatus {

    private final String typingContentType;

    public TypingStatus(String typingContentType) {
        this.typingContentType = typingContentType;
    }

    public String getTypingContentType() {
        return typingContentType;
    }
}
