/*
 * Stand-in for the host's EventBus event: a type and a message (usually the tag of the page or floor
 * it is meant for).
 */
package com.jingdong.cleanmvp.common;

public class BaseEvent {

    private final String type;
    private final String message;

    public BaseEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
