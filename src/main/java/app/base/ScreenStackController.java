package app.base;

public class ScreenStackController {
}
