package event;

/** Posted when lunar dates have come back and been cached (LunarCache.fetchRange). */
public class LunarUpdatedEvent {
}
