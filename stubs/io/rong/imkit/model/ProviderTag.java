// Stand-in for RongCloud IMKit's ProviderTag (io.rong.imkit.model): ties a message provider to its content class and says how its rows look.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress() default true;

    /** Shows a "!" beside a sent message that failed. */
    boolean showWarning() default true;

    boolean showReadState() default false;

    boolean showPortrait() default true;

    /** Centres the row with no portrait, as for notices. */
    boolean centerInHorizontal() default false;

    boolean showSummaryWithName() default true;
}
