package events;

// Posted when the cloud's device list has replaced the device store's.
public class UpdateEvent {
    public final String message;

    public UpdateEvent(String message) {
        this.message = message;
    }
}
