package base;

import app.request.RequestFactory;

/**
 * Base of the presenters that call the secure service themselves; the service URLs and header
 * builders come from RequestFactory.
 */
public class BasePresenter extends RequestFactory {
}
