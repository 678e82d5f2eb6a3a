// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): the voice
// message type (its tag names what the other side is typing/recording).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
