/*
 * Wraps a MessageRoomScreen so that its refresh URL parameters can be passed around as a function
 * that takes no arguments.
 */
package app.screens

/** Bound reference to [MessageRoomScreen.getMessagingRefreshUrlParams]. */
private class MessagingParamsRef(private val owner: MessageRoomScreen) : Function0<Map<*, *>> {
    override fun invoke(): Map<*, *> = owner.getMessagingRefreshUrlParams()
}
