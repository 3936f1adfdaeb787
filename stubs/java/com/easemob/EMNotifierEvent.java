// Stand-in for the Easemob chat SDK 2.x (no server here): one chat event handed to EMEventListener.
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage, EventConversationListChanged, EventNewCMDMessage, EventDeliveryAck, EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    /** The EMMessage for new-message events (a List of messages for offline messages). */
    public Object getData() {
        return data;
    }
}
