package events;

// Posted with the day whose cloud images were deleted.
public class DeleteEvent {
    public final int day;

    public DeleteEvent(int day) {
        this.day = day;
    }
}
