// Stand-in for RongCloud's io.rong.imkit.model.ProviderTag: says which message type an item provider draws, and how.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's portrait beside the item. */
    boolean showPortrait() default true;

    /** Put the sender's name before the summary in notifications. */
    boolean showSummaryWithName() default true;

    /** Draw the item centred, without portrait or name. */
    boolean centerInHorizontal() default false;
}
