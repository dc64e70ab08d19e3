package app.screens;

/**
 * The chat screen of the older chat controller name ("QuickBloxViewController"); it is the SDK's
 * chat with the care team (TtsChatScreen) under that name.
 */
public final class ChatScreen extends TtsChatScreen {
}
