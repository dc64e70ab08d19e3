/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package app.ui;

public abstract class ExtendableBase2 {}
