package app.base;

public class ScreenFragment extends FormController {
}
