package navigation;

/**
 * One navigation step built from an action; execute reports whether it navigated.
 */
public interface NavigationCommand {
    boolean execute();
}
