package auth;

import app.base.FormController;

/**
 * A sign-in screen; the session timer does not log out while one is on top.
 */
public class AuthScreen extends FormController {
}
