package app.document.fetch;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequestContainer;
import com.zalderen.bsca.cem.data.model.request.documentsearch.DocumentRequestHeader;
import com.zalderen.bsca.cem.data.model.request.documentsearch.DocumentSearchRequest;
import com.zalderen.bsca.cem.data.model.request.documentsearch.DocumentSearchRequestBody;
import com.zalderen.bsca.cem.data.model.request.documentsearch.DocumentSearchRequestContainer;
import com.zalderen.bsca.cem.data.model.request.documentsearch.PaginationCriteria;
import com.zalderen.bsca.cem.data.model.request.documentsearch.SearchCriteria;
import com.zalderen.bsca.cem.data.model.request.messagecenter.DocumentDownloadRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxReportAPIRequestBody;
import com.zalderen.bsca.cem.data.model.response.documentsearch.BillDocument;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentAttribute;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResult;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponseContainer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;
import app.ui.billing.DocumentCallback;

import java.util.ArrayList;

/**
 * The member's documents on the secure service: searches for plan documents and billing
 * statements (cached for the screens), and downloads of one document as PDF bytes, handed to the
 * download handler that asked (setView) to save and open.
 */
public class DocumentRepository extends RequestFactory implements LoggerProvider {

    private static final String TAG = "DocumentRepository";

    private DocumentDownloadHandler view;
    private boolean ifpFlag;

    private DocumentRepository() {
    }

    public static DocumentRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setView(DocumentDownloadHandler view) {
        this.view = view;
    }

    public void setIfpFlag(boolean ifpFlag) {
        this.ifpFlag = ifpFlag;
    }

    private static String subscriberKey(String prefix) {
        return prefix.concat(String.valueOf(MemberInfo.getInstance().getSubscriberIdentifier()));
    }

    private DocumentSearchRequestContainer searchRequest(String documentType, String count, String page) {
        AIPRequestHeader aipHeader = AppUtil.buildRequestHeader();
        DocumentRequestHeader header = new DocumentRequestHeader();
        header.setConsumer(aipHeader.getConsumer());
        header.setCredentials(aipHeader.getCredentials());
        header.setTransactionId(aipHeader.getTransactionId());
        SearchCriteria criteria = new SearchCriteria();
        criteria.setDocumentTypeCode(documentType);
        criteria.setAttributeName1("subscriberId");
        criteria.setAttributeValue1(MemberInfo.getInstance().getSubscriberIdentifier());
        criteria.setAttributeName2("groupNumber");
        criteria.setAttributeValue2(MemberInfo.getInstance().getGroupNumber());
        PaginationCriteria pagination = new PaginationCriteria();
        pagination.setNoOfRecords(count);
        pagination.setStartIndex(page);
        DocumentSearchRequestBody body = new DocumentSearchRequestBody();
        body.setSearchCriteria(criteria);
        body.setPaginationCriteria(pagination);
        DocumentSearchRequest request = new DocumentSearchRequest();
        request.setRequestHeader(header);
        request.setRequestBody(body);
        DocumentSearchRequestContainer container = new DocumentSearchRequestContainer();
        container.setDocumentSearchRequest(request);
        return container;
    }

    private void search(String documentType, String count, String page, String cacheKey, DocumentCallback callback) {
        try {
            GsonObjectRequest<DocumentSearchRequestContainer, DocumentSearchResponseContainer> request = new GsonObjectRequest<>(
                    Request.Method.POST, serverUrl("member/documents/search/v2"), searchRequest(documentType, count, page),
                    DocumentSearchRequestContainer.class, DocumentSearchResponseContainer.class, memberConsumerJsonHeaders(),
                    response -> onSearchResult((DocumentSearchResponseContainer) response, documentType, cacheKey, callback),
                    error -> onSearchResult(null, documentType, cacheKey, callback), new Gson());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logger.e(TAG, e);
            onSearchResult(null, documentType, cacheKey, callback);
        }
    }

    private static void onSearchResult(DocumentSearchResponseContainer container, String documentType, String cacheKey, DocumentCallback callback) {
        DocumentSearchResponse response = container == null ? null : container.getDocumentSearchResponse();
        boolean found = response != null && response.getResponseBody() != null
                && response.getResponseBody().getDocumentSearchResult() != null
                && response.getResponseBody().getDocumentSearchResult().length > 0;
        if (found) {
            CacheManager.getInstance().put(cacheKey, response);
            if ("BILLING_STATEMENT".equals(documentType)) {
                // The bill screens find a bill's statement in this list by its invoice id.
                CacheManager.getInstance().put(subscriberKey("bill_Documents_elastic_and_brokridge"), billDocuments(response));
            }
            if (callback != null) {
                callback.onDataLoaded();
            }
        } else if (callback != null) {
            callback.onNoData();
        }
    }

    /**
     * The statements found, as bill documents with the invoice id each belongs to.
     */
    public static ArrayList<BillDocument> billDocuments(DocumentSearchResponse response) {
        ArrayList<BillDocument> documents = new ArrayList<>();
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getDocumentSearchResult() != null) {
            for (DocumentSearchResult result : response.getResponseBody().getDocumentSearchResult()) {
                if (result == null) {
                    continue;
                }
                BillDocument document = new BillDocument();
                // Found by the member's document search, so downloaded by owner and name.
                document.setFromElastic(true);
                document.setDocumentName(result.getDocumentName());
                document.setDocumentTypeCode(result.getDocumentTypeCode());
                if (result.getDocumentAttributes() != null && result.getDocumentAttributes().getDocumentAttribute() != null) {
                    for (DocumentAttribute attribute : result.getDocumentAttributes().getDocumentAttribute()) {
                        if (attribute != null && "invoiceId".equalsIgnoreCase(attribute.getAttributeName())) {
                            document.setInvoiceId(attribute.getAttributeValue());
                        }
                    }
                }
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * The plan documents (evidence of coverage, benefit summaries), cached as
     * "plan document response" plus the subscriber id.
     */
    public void fetchPlanDocuments() {
        search("PLAN_DOCUMENT", "50", "1", subscriberKey("plan document response"), null);
    }

    /**
     * One page of billing statements, cached as "billing document response" plus the subscriber
     * id; the callback hears when there are none.
     */
    public void fetchBillingDocuments(DocumentCallback callback, String count, String page) {
        search("BILLING_STATEMENT", count, page, subscriberKey("billing document response"), callback);
    }

    /**
     * Downloads the document as PDF bytes and hands them to the waiting handler.
     */
    private void download(String path, Object body, Class bodyClass, String fileName) {
        final DocumentDownloadHandler handler = view;
        try {
            GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST, serverUrl(path), body, bodyClass,
                    byte[].class, memberConsumerJsonHeaders(),
                    response -> onDownloaded(handler, (byte[]) response, fileName),
                    error -> onDownloaded(handler, null, fileName), new Gson());
            request.setRawMode(true);
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logger.e(TAG, e);
            onDownloaded(handler, null, fileName);
        }
    }

    private static void onDownloaded(DocumentDownloadHandler handler, byte[] document, String fileName) {
        if (handler == null) {
            return;
        }
        if (document == null || document.length == 0) {
            handler.refreshView();
            handler.showDocumentUnavailable();
        } else {
            handler.saveAndOpenFile(document, fileName, false);
        }
    }

    public void fetchEobDocument(String documentId) {
        DocumentSearchRequestContainer request = searchRequest("EOB", "1", "1");
        request.getDocumentSearchRequest().getRequestBody().getSearchCriteria().setAttributeName3("documentId");
        request.getDocumentSearchRequest().getRequestBody().getSearchCriteria().setAttributeValue3(documentId);
        download("member/documents/download/v2", request, DocumentSearchRequestContainer.class, "EOB_" + documentId + ".pdf");
    }

    public void fetchRxReport(RxReportAPIRequestBody request, String fileName) {
        download("pharmacy/report/download/v1", request, RxReportAPIRequestBody.class, fileName);
    }

    public void fetchEsDownload(DocumentDownloadRequest request, String fileName) {
        if (request.getRequestHeader() == null) {
            request.setRequestHeader(AppUtil.buildRequestHeader());
        }
        download("member/documents/download/v2", request, DocumentDownloadRequest.class, fileName);
    }

    /**
     * As fetchEsDownload; individual and family plan documents are kept in their own store.
     */
    public void fetchIfpDownload(DocumentDownloadRequest request, String fileName) {
        if (request.getRequestHeader() == null) {
            request.setRequestHeader(AppUtil.buildRequestHeader());
        }
        download(ifpFlag ? "member/documents/ifp/download/v2" : "member/documents/download/v2", request,
                DocumentDownloadRequest.class, fileName);
    }

    public void fetchDownloadContainer(DocumentDownloadRequestContainer request, String fileName) {
        download("member/documents/download/v2", request, DocumentDownloadRequestContainer.class, fileName);
    }

    private abstract static class SingletonHolder {
        private static final DocumentRepository INSTANCE = new DocumentRepository();
    }
}
