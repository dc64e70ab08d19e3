package app.screens;

import app.base.FormController;

/**
 * The help center settings screen ("HelpCenterSettingsViewController"): a form whose rows open the
 * help topics and contact options the server lists; it has no behaviour beyond the form's.
 */
public final class ModuleNavigator extends FormController {
}
