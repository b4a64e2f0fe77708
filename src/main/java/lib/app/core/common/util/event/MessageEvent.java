package lib.app.core.common.util.event;

/** An EventBus message: type 1 closes every screen but the splash. */
public class MessageEvent {
    public final int type;
    public final Object data;

    /**
     * Both fields are final, so an event cannot change after it is posted.
     */
    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
