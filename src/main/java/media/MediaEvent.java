package media;

// An event of a media player, handed to its PlayerHandler.
public interface MediaEvent {
}
