package app.base;

public class FieldController extends FormController {
}
