package events;

// Posted with the day whose cloud images were deleted.
public class CodeEvent {
    public final int day;

    public CodeEvent(int day) {
        this.day = day;
    }
}
