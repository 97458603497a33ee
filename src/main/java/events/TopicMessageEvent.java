package events;

// Posted with the payload of a cloud image flush message (the cloud image screens' FlushImageEvent).
public class TopicMessageEvent {
    private final String info;

    public TopicMessageEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
