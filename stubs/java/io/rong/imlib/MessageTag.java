// Stand-in for RongCloud's io.rong.imlib.MessageTag: names a message type and says how it is kept.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value is the type name carried on the wire; flag combines ISPERSISTED (stored in the
 * conversation) and ISCOUNTED (adds to the receiver's unread count). NONE is neither.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
