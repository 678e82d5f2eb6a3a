// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): names a message
// type; read at run time from the message classes.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();
}
