/*
 * Posts a plan-document request for a set of products through Volley and reports the outcome
 * through an ElsaTixCallback. requestElsaTix stores the callback and products in the singleton,
 * builds the request, and queues it. The request carries a header with consumer, JWT credentials
 * and a fresh transaction id, and a body carrying the products. A response with status code "0" is
 * cached and signalled as success; every other response, network error or exception ends in
 * onFailure. The one shared instance holds the callback field, so each request's listeners put
 * back their own callback before handling the result.
 */
package app.elsatix;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.RequestHeaderVersion10Services;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixProducts;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixRequest;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixRequestBody;
import com.zalderen.bsca.cem.data.model.response.elsatix.ElsaTixResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class ElsaTixHandler extends RequestFactory implements LoggerProvider {
	/**
	 * Shared by every request on the singleton; requestElsaTix sets it, and that request's
	 * listeners set it again before it is read.
	 */
	private ElsaTixCallback callback;
	/**
	 * Read by buildElsaTixRequest, so requestElsaTix must assign it before building.
	 */
	private ElsaTixProducts products;

	/**
	 * The JVM initializes this holder on the first getInstance call, so the single instance is
	 * created lazily and once without explicit locking.
	 */
	private static abstract class ElsaTixHandlerHolder {
		private static final ElsaTixHandler instance = new ElsaTixHandler();
	}

	private ElsaTixHandler() {
		// no-op.. singleton constructor
	}

	public static ElsaTixHandler getInstance() {
		return ElsaTixHandler.ElsaTixHandlerHolder.instance;
	}

	private Gson createGson() {
		GsonBuilder gsonB = new GsonBuilder();
		// Null fields in the request body are written as JSON null instead of being left out.
		gsonB.serializeNulls();
		return gsonB.create();
	}

	/**
	 * The body carries the products stored by requestElsaTix, so that field must be set before
	 * this runs.
	 */
	private ElsaTixRequest buildElsaTixRequest() {
		ElsaTixRequest getElsaTixRequest = new ElsaTixRequest();
		RequestHeaderVersion10Services requestHeader = new RequestHeaderVersion10Services();
		ElsaTixRequestBody elsaTix = new ElsaTixRequestBody();
		Consumer consumer = mobileConsumer();
		// Tags this request's consumer with the plan-document transaction type before it goes into
		// the header.
		consumer.setBusinessTransactionType("BENEFITS_PLANDOC");
		requestHeader.setConsumer(consumer);
		requestHeader.setCredentials(dbpJwtCredentials());
		// A new transaction id is generated on every build, so repeated requests do not share one.
		requestHeader.setTransactionId(AppUtil.generateTransactionId());
		getElsaTixRequest.setRequestHeader(requestHeader);
		elsaTix.setElsaTixProducts(products);
		getElsaTixRequest.setRequestBody(elsaTix);
		return getElsaTixRequest;
	}

	/**
	 * Builds response callback for ElsaTix response
	 *
	 * @return Response Listener
	 */
	private Response.Listener createResponseListener() {
		// Volley hands back an Object; the cast holds because the request is built with
		// ElsaTixResponse as its response class.
		return objectResponse -> onElsaTixResponse((ElsaTixResponse) objectResponse);
	}

	/**
	 * Builds error callback for ElsaTix response
	 *
	 * @return Response.ErrorListener
	 */
	private Response.ErrorListener createErrorListener() {
		return error -> onElsaTixError(error);
	}

	/**
	 * ElsaTix error handling
	 *
	 * @param error ElsaTix error
	 */
	private void onElsaTixError(VolleyError error) {
		logger.debugTagged("ElsaTixHandler", "onErrorResponse::" + error.getMessage());
		logger.wtfWithThrowable("ElsaTixHandler", error);
		// A Volley error can carry no message, in which case onFailure receives null.
		callback.onFailure(error.getMessage());
	}

	/**
	 * Handles ElsaTix response
	 *
	 * @param response ElsaTix response
	 */
	private void onElsaTixResponse(ElsaTixResponse response) {
		logger.debugTagged("ElsaTixHandler", "Response:" + response);
		logger.infoTagged("ElsaTixHandler", "After PridaliaToken service response End-->:" + AppUtil.getCurrentTimestamp());
		handleResponse(response);
	}

	private void handleResponse(ElsaTixResponse response) {
		try {
			// Each link of the header chain is null-checked; a missing one fails with the same
			// fixed message as a non-zero status code.
			if (response != null && response.getResponseHeader() != null
					&& response.getResponseHeader().getTransactionNotification() != null
					&& response.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
				String statusCode = response.getResponseHeader().getTransactionNotification().getStatusCode();
				switch (statusCode) {
					// Only status "0" counts as success; the whole response is cached under
					// MY_PLAN_DOCS_2 before onSuccess runs, so the success handler can read it
					// from the cache.
					case "0":
						CacheManager.getInstance().put("MY_PLAN_DOCS_2", response);
						callback.onSuccess();
						break;
					default:
						callback.onFailure("Plan Docs Call Failed");
						break;
				}
			}
			else {
				callback.onFailure("Plan Docs Call Failed");
			}
		}
		catch (Exception e) {
			callback.onFailure("Plan Docs Call Failed");
			logger.wtfWithThrowable("ElsaTixHandler", e);
		}
	}

	/**
	 * Gets elsatix from service
	 * @param elsaTixCallback ElsaTix callback
	 * @param products ElsaTixProducts
	 */
	public void requestElsaTix(ElsaTixCallback elsaTixCallback, ElsaTixProducts products) {
		// Both fields are stored before the build, because buildElsaTixRequest reads products.
		this.callback = elsaTixCallback;
		this.products = products;
		String url;
		Request request;
		try {
			ElsaTixRequest elsaTixRequest;
			elsaTixRequest = buildElsaTixRequest();
			Response.Listener responseListener = createResponseListener();
			Response.ErrorListener errorListener = createErrorListener();
			// These wrappers restore this request's callback into the shared field before
			// delegating, since a later requestElsaTix call on the singleton may have replaced it
			// while this request was in flight.
			Response.Listener requestResponseListener = objectResponse -> {
				this.callback = elsaTixCallback;
				responseListener.onResponse(objectResponse);
			};
			Response.ErrorListener requestErrorListener = error -> {
				this.callback = elsaTixCallback;
				errorListener.onErrorResponse(error);
			};
			url = serverUrl("product/benefits/plandoc/v2");
			request = new GsonObjectRequest<>(
					Request.Method.POST
					, url
					, elsaTixRequest
					, ElsaTixRequest.class
					, ElsaTixResponse.class
					, memberConsumerJsonHeaders()
					, requestResponseListener
					, requestErrorListener
					, createGson()
			);
			// Keeps Volley from caching this response, so each call reaches the server.
			request.setShouldCache(false);
			logger.debugTagged("ElsaTixHandler", "url::" + url);
			logger.debugTagged("ElsaTixHandler", "elsaTixRequest = " + elsaTixRequest.toString());
			// Queuing returns at once; the result arrives later through the wrapper listeners
			// above.
			RequestManager.getInstance().addToRequestQueue(request);
		}
		catch (Exception e) {
			// Failures while building or queuing are reported synchronously, with the exception's
			// toString as the message.
			logger.wtfWithThrowable("ElsaTixHandler", e);
			this.callback.onFailure(e.toString());
		}
	}
}
