// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): the body of a
// message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
