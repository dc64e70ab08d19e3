/*
 * Gets and sets the current VideoVisitScreen session held by the implementing class.
 */
package app.forms;

import app.screens.VideoVisitScreen;

public interface VideoRoomActions {
    VideoVisitScreen getVideoRoomSession();

    void setVideoRoomSession(VideoVisitScreen videoRoomSession);
}
