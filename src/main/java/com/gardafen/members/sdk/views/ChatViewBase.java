/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.gardafen.members.sdk.views;

public abstract class ChatViewBase {
}
