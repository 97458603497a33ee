package events;

// Posted by the add-camera screens as they close, with the camera's id.
public class FinishEvent {
    public final String deviceId;

    public FinishEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
