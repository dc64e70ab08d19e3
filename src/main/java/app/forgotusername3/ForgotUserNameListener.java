package app.forgotusername3;

/**
 * A forgot-username screen that can start a lookup without receiving its result (the resend link
 * on the check-your-email screen): RetrieveUserNamePresenter keeps it only to tell these presenters
 * apart from those of the first screen.
 */
public interface ForgotUserNameListener {
}
