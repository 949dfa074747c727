/*
 * Stand-in for de.greenrobot.event, a changed EventBus (the 3.x API in the old package, with
 * configure() and onEvent/onEventMainThread handlers) that no registry serves. It hands the work
 * on to org.greenrobot:eventbus: a subscriber's handlers are its public one-argument methods that
 * carry this package's @Subscribe, or are named onEvent (posting thread), onEventMainThread or
 * onEventBackgroundThread, unless an index of the config names them first.
 */
package de.greenrobot.event;

import de.greenrobot.event.meta.SimpleSubscriberInfo;
import de.greenrobot.event.meta.SubscriberInfoIndex;
import de.greenrobot.event.meta.SubscriberMethodInfo;

import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class EventBus {

    private static EventBusConfig config = new EventBusConfig();
    private static volatile EventBus defaultInstance;

    private final org.greenrobot.eventbus.EventBus bus;

    /** The handlers that a class declares itself, or null when it declares none. */
    private static final SubscriberInfoIndex HANDLERS = subscriberClass -> {
        List<SubscriberMethodInfo> handlers = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || method.isBridge()
                    || method.isSynthetic() || method.getParameterTypes().length != 1) {
                continue;
            }
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            ThreadMode mode = subscribe != null ? subscribe.threadMode() : modeOf(method.getName());
            if (mode != null) {
                handlers.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                        mode, 0, subscribe != null && subscribe.sticky()));
            }
        }
        return handlers.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true,
                handlers.toArray(new SubscriberMethodInfo[0]));
    };

    private static ThreadMode modeOf(String methodName) {
        switch (methodName) {
            case "onEvent":
                return ThreadMode.POSTING;
            case "onEventMainThread":
                return ThreadMode.MAIN;
            case "onEventBackgroundThread":
                return ThreadMode.BACKGROUND;
            default:
                return null;
        }
    }

    /** Hands each exception that a handler throws to the config. */
    public static final class ExceptionReporter {
        private final EventBusConfig config;

        ExceptionReporter(EventBusConfig config) {
            this.config = config;
        }

        @org.greenrobot.eventbus.Subscribe
        public void report(SubscriberExceptionEvent event) {
            config.reportException(event.throwable, "EventBus handler of "
                    + event.causingEvent.getClass().getName() + " in "
                    + event.causingSubscriber.getClass().getName());
        }
    }

    EventBus(EventBusConfig config) {
        EventBusBuilder builder = org.greenrobot.eventbus.EventBus.builder()
                .logNoSubscriberMessages(config.isDebug())
                .logSubscriberExceptions(config.isDebug())
                .sendNoSubscriberEvent(false);
        ExecutorService executor = config.createExecutor();
        if (executor != null) {
            builder.executorService(executor);
        }
        List<SubscriberInfoIndex> indexes = config.getSubscriberIndexes();
        if (indexes != null) {
            for (SubscriberInfoIndex index : indexes) {
                builder.addIndex(index);
            }
        }
        bus = builder.addIndex(HANDLERS).build();
        bus.register(new ExceptionReporter(config));
    }

    /** Sets what the default bus is made with; it applies when called before the first getDefault. */
    public static void configure(EventBusConfig eventBusConfig) {
        config = eventBusConfig;
    }

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus(config);
                }
            }
        }
        return defaultInstance;
    }

    /** A subscriber already registered stays so (BottomTabView registers when made and again when attached). */
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (org.greenrobot.eventbus.EventBusException e) {
                // a subscriber with no handlers hears nothing (CommonPageJumpBridgeHandler registers when made)
                if (!String.valueOf(e.getMessage()).contains("no public methods")) {
                    throw e;
                }
            }
        }
    }

    /**
     * Registers a subscriber that a plug-in's class loader made; the class loader and class name
     * tell the plug-in apart, and here every class comes from the one application.
     */
    public void register(ClassLoader classLoader, String className, Object subscriber) {
        register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void postSticky(Object event) {
        bus.postSticky(event);
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return bus.removeStickyEvent(eventType);
    }
}
