// Stand-in for RongCloud's io.rong.imkit.RongContext: the chat kit's context and its own event bus.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import org.greenrobot.eventbus.EventBus;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final EventBus eventBus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    /** The kit's bus (not the app's default one): chat screens listen here for Event.* . */
    public EventBus getEventBus() {
        return eventBus;
    }
}
