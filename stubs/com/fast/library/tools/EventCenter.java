// Stand-in for FastLib's EventCenter: the event posted on EventBus (a type and optional data).
package com.fast.library.tools;

public class EventCenter {

    public String type;
    public Object data;

    public EventCenter(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
