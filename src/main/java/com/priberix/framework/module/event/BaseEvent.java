package com.priberix.framework.module.event;

/**
 * Base of the app's EventBus events.
 */
public class BaseEvent {
}
