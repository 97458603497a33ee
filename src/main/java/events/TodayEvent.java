package events;

// Sends the cloud image screens back to today.
public class TodayEvent {
}
