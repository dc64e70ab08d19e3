/*
 * Declares an empty package-private marker interface that UserKey implements.
 */
package app.session2;

interface UserMarker {}
