package app.meldazo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.meldazo.MeldaZoRequest;
import com.zalderen.bsca.cem.data.model.response.meldazo.MeldaZoResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.preferences2.AuthorizedAction;
import app.request.RequestFactory;

/**
 * This class implements the Facets down time check call
 *
 */
public class MeldaZoHandler extends RequestFactory implements LoggerProvider
{
	private final String tag = MeldaZoHandler.class.getSimpleName();
	private AuthorizedAction listener;

	/**
	 * Never reassigned, so checkMeldaZo always returns "-1"; callers must wait for the
	 * listener.
	 */
	private String lastResult = "-1";

	private static class SingletonHolder
	{
		private static final MeldaZoHandler INSTANCE = new MeldaZoHandler();
	}

	/**
	 * This method builds the MeldaZoRequest object
	 * 
	 * @return {@link MeldaZoRequest} this is the requested fed to the api call
	 */
	private MeldaZoRequest buildRequest()
	{
		MeldaZoRequest request = new MeldaZoRequest();
		AIPRequestHeader header = new AIPRequestHeader();
		Consumer consumer = mobileConsumer();
		// This transaction type marks the shared consumer header for the downtime check; a fresh
		// transaction id is generated for each request.
		consumer.setBusinessTransactionType("MELDAZO");
		header.setConsumer(consumer);
		header.setCredentials(dbpJwtCredentials());

		String transactionID = AppUtil.generateTransactionId();
		header.setTransactionId(transactionID);
		request.setRequestHeader(header);
		return request;
	}

	/**
	 * This method creates the GSON object which is used for parsing the JSON request and response.
	 * 
	 * @return {@link Gson} object with default configuration
	 */
	private Gson createGson()
	{
		GsonBuilder gsonBuilder = new GsonBuilder();
		return gsonBuilder.create();
	}

	/**
	 * This method handles the exceptions gracefully
	 * 
	 * @param e
	 *            the exception object we want to handle
	 */
	private void handleException(Exception e)
	{
	    // Called when building or queuing the request throws; the caller still gets an answer, as
	    // available, before the error is logged.
	    listener.onFacetsAvailable();
		LoggerProvider.logger.wtfWithThrowable(tag, e);
	}

	/**
	 *This method handles the response of the API call
	 *
	 * @param response
	 *            the response body of the API call
	 */
	private void handleResponse(MeldaZoResponse response)
	{
		try
		{
			if(response==null || response.getResponseHeader()==null || response.getResponseHeader().getTransactionNotification()==null ||
					response.getResponseHeader().getTransactionNotification().getStatusCode()==null)
			{
				listener.onFacetsAvailable();
			}
			else
			{
				LoggerProvider.logger.infoTagged(tag, response.toString());
				// Only status code "0" reads the body; "1", "2", "3", any other code and a missing
				// header all end in onFacetsAvailable, so the check fails open and treats Facets
				// as up.
				switch (response.getResponseHeader().getTransactionNotification().getStatusCode())
				{
				case "0":
					// A success status with no body or no isFacetsDown flag still counts as
					// available; only a case-insensitive "Y" reports downtime.
					if(response.getResponseBody()==null || response.getResponseBody().getIsFacetsDown()==null)
						listener.onFacetsAvailable();
					else
						// "Y" marks Facets as being down
						if ("Y".equalsIgnoreCase(response.getResponseBody().getIsFacetsDown()))
						{
							listener.onFacetsDown();
						}
						else
						{
							listener.onFacetsAvailable();
						}
					break;
				case "1":
				case "2":
				case "3":
				default:
				    listener.onFacetsAvailable();
					break;
				}
			}
		}
		catch(Exception e)
		{
			// Any runtime failure while reading the response also falls back to onFacetsAvailable,
			// so the listener gets a callback on every parsed response.
			listener.onFacetsAvailable();
			LoggerProvider.logger.wtfWithThrowable(tag, e);
		}
	}

	/**
	 *This method will be used for successful response call back
	 *
	 * @param response
	 *            the response body of the API call
	 */

	private void logResponse(MeldaZoResponse response)
	{
		LoggerProvider.logger.debugTagged(tag,"Response:"+response);
		LoggerProvider.logger.infoTagged(tag, "After MeldaZoHandler service response End-->:" + AppUtil.getCurrentTimestamp());
		handleResponse(response);
	}

	/**
	 * This method sends the API call that checks for any Facets down time
	 * 
	 */

	public String checkMeldaZo(AuthorizedAction listener)
	{
		try
		{
			// The listener is a field on a shared singleton, so a second call before the first
			// response arrives redirects both results to the newer listener.
			this.listener = listener;
			String url = serverUrl("facetsDowntime/v2");

			Gson gson = createGson();

			Response.Listener<MeldaZoResponse> responseListener = this.createResponseListener();
			Response.ErrorListener errorListener = this.createErrorListener();

			// make the request
			GsonObjectRequest<MeldaZoRequest, MeldaZoResponse> request =
					new GsonObjectRequest<MeldaZoRequest, MeldaZoResponse>(Request.Method.POST, url, buildRequest(),
							MeldaZoRequest.class, MeldaZoResponse.class, jsonHeaders(), responseListener, errorListener, gson);

			LoggerProvider.logger.infoTagged(tag, "Before  MeldaZoHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
			// Caching is off so every check asks the server again instead of reusing an old
			// downtime answer.
			request.setShouldCache(false);
			RequestManager.getInstance().addToRequestQueue(request);

		}
		catch (Exception e)
		{
			handleException(e);
		}

		// the result is delivered through the listener; this value never changes
		return lastResult;
	}

	/**
	 * this method creates the network error callback
	 * 
	 * @return {@link Response.ErrorListener} error handling callback
	 */
	private Response.ErrorListener createErrorListener()
	{
		return error -> handleError(error);
	}

	/**
	 * Handles the error gracefully in case of API failure.
	 *
	 */
	private void handleError(VolleyError error)
	{
		// A transport failure is the one path that reports onRequestFailed instead of defaulting
		// to available.
		listener.onRequestFailed();
	}

	/**
	 * This method returns current class's instance object
	 * 
	 * @return Current instance
	 */
	public static MeldaZoHandler getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	/**
	 * this method handles successful response
	 * 
	 * @return {@link Response.Listener} response handling callback
	 */
	private Response.Listener createResponseListener()
	{
		return response -> logResponse((MeldaZoResponse) response);
	}

}
