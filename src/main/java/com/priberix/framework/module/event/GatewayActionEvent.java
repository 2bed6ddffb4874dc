package com.priberix.framework.module.event;

/**
 * Posted when a payment gateway flow reports an action.
 */
public class GatewayActionEvent extends BaseEvent {

    private final String action;

    public GatewayActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
