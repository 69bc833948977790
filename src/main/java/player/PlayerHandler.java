package player;

import media.MediaEvent;

// Handles the events of a media player.
public interface PlayerHandler {
    void handle(MediaEvent event);
}
