package events;

// Posted with the payload of a cloud image flush message.
public class FlushImageEvent {
    private final String info;

    public FlushImageEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
