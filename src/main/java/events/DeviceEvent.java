package events;

// Posted by the add-camera screens with the id of the camera they set up.
public class DeviceEvent {
    public final String deviceId;

    public DeviceEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
