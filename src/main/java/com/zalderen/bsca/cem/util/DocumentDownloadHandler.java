/*
 * Fetches member documents through the shared DocumentRepository, saves the returned bytes into
 * the app cache directory and opens them in an external viewer through a FileProvider content URI.
 * Each request method builds a request model from the constructor's file name and document type,
 * registers this handler as the repository's view and shows the loading indicator. The save
 * methods hide that indicator first via refreshView, then write the file, choose a MIME type and
 * start an ACTION_VIEW activity. Exceptions thrown inside the save methods are caught and shown as
 * an "unavailable" dialog. logPdfError reports an analytics event only when the session marks the
 * document as the current bill. The EOB number and document flag must be set through their setters
 * before the save or request that reads them.
 */
package com.zalderen.bsca.cem.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadInfo;
import com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequestContainer;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Criteria;
import com.zalderen.bsca.cem.data.model.request.messagecenter.DocumentDownloadRequest;
import com.zalderen.bsca.cem.data.model.request.messagecenter.DocumentDownloadRequestBody;
import com.zalderen.bsca.cem.data.model.request.messagecenter.SearchCriteria;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxReportAPIRequestBody;

import java.io.File;
import java.io.FileOutputStream;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.document.fetch.DocumentRepository;

/**
 * Utilities for downloading and saving documents
 */
public class DocumentDownloadHandler implements LoggerProvider {

    /**
     * Tag for the tagged debug and error log calls below.
     */
    private final String logTag = DocumentDownloadHandler.class.getSimpleName();

    /**
     * Name used for the cached file in saveBase64Document and passed to every repository fetch
     * except fetchEobDocument; saveAndOpenFile uses its own parameter instead.
     */
    private final String fileName;
    /**
     * Selects the request criteria and the product id rule, and "EOB_METADATA" in any case
     * switches saveAndOpenFile to the EOB file name.
     */
    private final String documentType;
    private final ActivityCallbacks view;
    /**
     * Sent to the repository only by requestDocumentByOwner, and stays false unless
     * setDocumentFlag is called.
     */
    private boolean documentFlag = false;
    /**
     * Null until setEobNumber runs; an EOB save before that builds the name "EOB #null.pdf"
     * through string concatenation.
     */
    private String eobNumber;

    /**
     * Basic constructor
     *
     * @param view         containing activity
     * @param fileName     of document to be downloaded
     * @param documentType of document to be downloaded
     */
    public DocumentDownloadHandler(final ActivityCallbacks view, final String fileName, final String documentType) {
        this.view = view;
        this.fileName = fileName;
        this.documentType = documentType;
    }

    /**
     * Tracks a PDF error for the current bill
     */
    private void logPdfError() {
        // Calling equalsIgnoreCase on the literal means a missing session value counts as false,
        // so nothing is tracked.
        if ("true".equalsIgnoreCase(SessionManager.getInstance().getValue("isCurrentBill"))) {
            AnalyticsTracker.getInstance().trackExternalLink(view.getActivity(), "Form Error", "Billing", "PDF Error");
        }
    }

    /**
     * Open file for viewing
     *
     * @param uri points to file location
     */
    public void openPdf(final Uri uri) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setData(uri);
        target.setDataAndType(uri, "application/pdf");
        // setFlags replaces any earlier flags, so the read grant is set first and NEW_TASK is
        // added on top; the grant lets the external viewer read the content URI.
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        view.getActivity().startActivity(target);
    }

    /**
     * Opens eob error dialog
     */
    public void showEobError() {
        // The callback ignores which button was pressed and only closes the dialog DialogManager
        // currently holds.
        DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_eob_error_header),
                view.getActivity().getString(R.string.document_eob_error_message), (dialog, which) -> DocumentDownloadHandler.dismissEobErrorDialog(dialog, which));
    }

    /**
     * Writes raw bytes under a name derived from the fileName parameter, not the field, and opens
     * them with a viewer chosen by extension. A null fileName returns silently with no dialog,
     * while null fileData shows the unavailable dialog. Any exception from writing or starting the
     * viewer is logged, shown as a failure dialog and passed to logPdfError.
     */
    public void saveAndOpenFile(byte[] fileData, String fileName, boolean isFromWebView) {
        try {
            // Hides the loading indicator before any branch, so it is cleared on the early return
            // and on the error paths as well.
            refreshView();
            if (fileData != null) {
                if (fileName == null) {
                    return;
                }
                String mFileName = fileName;
                // Outside the web view, names longer than 10 characters keep only their last 9:
                // "claim_summary.pdf" (17 characters) becomes substring(8), which is "mmary.pdf".
                // A name of exactly 10 characters is kept whole.
                if (!isFromWebView && fileName.length() > 10) {
                    mFileName = fileName.substring(fileName.length() - 9);
                }
                // Spaces become underscores, so "my file.pdf" is saved as "my_file.pdf"; the EOB
                // name set below is applied after this step and keeps its space.
                mFileName = mFileName.replaceAll(" ", "_");
                //File path
                File filePathDest = view.getActivity().getCacheDir();
                //If folder not available create folder
                if (!filePathDest.exists()) {
                    filePathDest.mkdir();
                }
                // For EOB documents the derived name is discarded entirely; eobNumber "123" gives
                // "EOB #123.pdf", which also routes the intent to the PDF type below.
                if ("EOB_METADATA".equalsIgnoreCase(documentType)) {
                    mFileName = "EOB #" + eobNumber + ".pdf";
                }
                logger.debugTagged(logTag, "filePathDest::" + filePathDest);
                logger.debugTagged(logTag, "mFileName::" + mFileName);

                //Save file
                File mPdfFile = new File(filePathDest, mFileName);
                // FileOutputStream truncates an existing file, so a cached file with the same name
                // is overwritten with the new bytes.
                if (!mPdfFile.exists()) {
                    mPdfFile.createNewFile();
                }
                FileOutputStream mFileOutPutStream = new FileOutputStream(mPdfFile);
                // Write or flush failures reach the outer catch after close runs; only a failure
                // in close itself is swallowed here and passed to logPdfError.
                try {
                    mFileOutPutStream.write(fileData);
                    mFileOutPutStream.flush();
                } finally {
                    try {
                        mFileOutPutStream.close();
                    } catch (Exception e) {
                        logPdfError();
                    }
                }

                //Open on Mobile installed document viewer
                Uri newUrl = FileProvider.getUriForFile(view.getActivity(), "com.zalderen.bsca.cem", new File(filePathDest, mFileName));
                // getUriForFile above throws if the authority or the cache directory is not
                // configured for the app's FileProvider, and that exception reaches the outer
                // catch.
                Intent mPdfIntent = new Intent(Intent.ACTION_VIEW);
                mPdfIntent.setData(newUrl);
                // Extension checks are case-sensitive and run in this order; ".PDF" or an unknown
                // extension falls through to the wildcard type.
                if (mFileName.endsWith(".doc") || mFileName.endsWith(".docx")) {
                    mPdfIntent.setDataAndType(newUrl, "application/msword");
                } else if (mFileName.endsWith(".pdf")) {
                    mPdfIntent.setDataAndType(newUrl, "application/pdf");
                } else if (mFileName.endsWith(".ppt") || mFileName.endsWith(".pptx")) {
                    mPdfIntent.setDataAndType(newUrl, "application/vnd.ms-powerpoint");
                } else if (mFileName.endsWith(".xls") || mFileName.endsWith(".xlsx")) {
                    mPdfIntent.setDataAndType(newUrl, "application/vnd.ms-excel");
                } else {
                    mPdfIntent.setDataAndType(newUrl, "*/*");
                }
                mPdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mPdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Throws ActivityNotFoundException when no installed app handles the type; the
                // outer catch turns that into the failure dialog.
                view.getActivity().startActivity(mPdfIntent);
            } else {
                //Show error message on PDF unavailable
                DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                        view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialog, which) -> DocumentDownloadHandler.dismissUnavailableDialog(dialog, which));
            }
        } catch (Exception e) {
            //Error on response parsing
            logger.errorTagged(logTag, "UNABLE TO DOWNLOAD FILE>." + e.getMessage());
            //Show Default error message on PDF
            DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                    view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialogInterface, i) -> DocumentDownloadHandler.dismissDownloadFailedDialog(dialogInterface, i));
            // Tracked after the dialog is shown, and only when the session flags the current bill.
            logPdfError();
        }
    }

    /**
     * Call service to get the document from the given documentId
     */
    public void requestDocument(final String documentId) {
        // Registering this handler first lets the repository deliver the result back to it; this
        // path passes no file name to the repository.
        DocumentRepository.getInstance().setView(this);
        view.showLoading();
        DocumentRepository.getInstance().fetchEobDocument(documentId);
    }

    /**
     * Save a base64 encoded document to disk and open in a pdf reader activity
     *
     * @param encodedDocument base64 content
     */
    public void saveBase64Document(final String encodedDocument) {
        // Base64.decode runs inside the try after the loading view is hidden, so malformed input
        // reaches the error dialog.
        try {
            refreshView();
            //gets byte from response string and do post work
            byte[] response = Base64.decode(encodedDocument, 0);
            // An empty string decodes to a zero-length array and takes the empty-response dialog
            // branch, not the catch.
            if (response != null && response.length > 0) {
                //File path
                File filePathDest = view.getActivity().getCacheDir();
                //If folder not available create folder
                if (!filePathDest.exists()) {
                    filePathDest.mkdir();
                }
                logger.debugTagged(logTag, "response::" + response.length);
                logger.debugTagged(logTag, "filePathDest::" + filePathDest);
                logger.debugTagged(logTag, "mFileName::" + fileName);

                //Save file
                File mPdfFile = new File(filePathDest, fileName);
                if (!mPdfFile.exists()) {
                    mPdfFile.createNewFile();
                }
                FileOutputStream mFileOutPutStream = new FileOutputStream(mPdfFile);
                try {
                    mFileOutPutStream.write(response);
                    mFileOutPutStream.flush();
                } finally {
                    // A close failure is only logged at debug level here, with no analytics event.
                    try {
                        mFileOutPutStream.close();
                    } catch (Exception e) {
                        logger.debug(e.getMessage());
                    }
                }

                //Open on Mobile installed document viewer
                Uri newUrl = FileProvider.getUriForFile(view.getActivity(), "com.zalderen.bsca.cem", new File(filePathDest, fileName));

                // The URI is stored in CacheManager under the field file name before opening, so
                // later lookups by that name reach the same content URI.
                if (null != newUrl) {
                    //Cache the document uri
                    CacheManager.getInstance().put(fileName, newUrl);
                    // openPdf's startActivity runs inside this try, so a missing viewer app ends
                    // in the download-error dialog.
                    openPdf(newUrl);
                } else {
                    //Show error message on PDF unavailable
                    DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                            view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialog, which) -> DocumentDownloadHandler.dismissMissingFileDialog(dialog, which));
                }
            } else {
                //Show Default error message on PDF
                DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                        view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialog, which) -> DocumentDownloadHandler.dismissEmptyResponseDialog(dialog, which));
            }
        } catch (Exception e) {
            //Error on response parsing
            logger.errorTagged(logTag, "UNABLE TO DOWNLOAD FILE>." + e.getMessage());
            //Show Default error message on PDF
            DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                    view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialog, which) -> DocumentDownloadHandler.dismissDownloadErrorDialog(dialog, which));
        }
    }

    /**
     * Handles downloading the Rx report
     *
     * @param ifaMedicineReportRequest  request for API call
     */
    public void requestRxReport(RxReportAPIRequestBody ifaMedicineReportRequest) {
        DocumentRepository.getInstance().setView(this);
        view.showLoading();
        // The repository receives the field file name alongside the Rx report request body.
        DocumentRepository.getInstance().fetchRxReport(ifaMedicineReportRequest, fileName);
    }

    /**
     * Call API to download a document by type and file name
     */
    public void requestDocumentDownload() {
        // Set parameters for the download
        Criteria docTypeCriteria = new Criteria();
        // Builds three key/value criteria; the array below orders them type, language, file name,
        // which differs from the order they are built.
        docTypeCriteria.setKey("documentType");
        docTypeCriteria.setValue(documentType);

        Criteria fileNameCriteria = new Criteria();
        fileNameCriteria.setKey("fileName");
        fileNameCriteria.setValue(fileName);

        Criteria languageCriteria = new Criteria();
        languageCriteria.setKey("documentLanguage");
        // The language is always "E"; no other value is sent from this class.
        languageCriteria.setValue("E");

        Criteria[] criteria = {docTypeCriteria, languageCriteria, fileNameCriteria};

        SearchCriteria criteriaObj = new SearchCriteria();
        criteriaObj.setCriteria(criteria);

        DocumentDownloadRequestBody requestBody = new DocumentDownloadRequestBody();
        requestBody.setSearchCriteria(criteriaObj);

        DocumentDownloadRequest docDownloadRequest = new DocumentDownloadRequest();
        docDownloadRequest.setRequestBody(requestBody);

        // Call API
        DocumentRepository.getInstance().setView(this);
        // Unlike requestDocument and requestRxReport, the loading indicator is shown after the
        // fetch call is made.
        DocumentRepository.getInstance().fetchEsDownload(docDownloadRequest, fileName);
        view.showLoading();
    }

    /**
     * Call API to download the document described by its type and file name
     */
    public void requestDocumentInfo() {
        DocumentDownloadRequestContainer requestContainer = new DocumentDownloadRequestContainer();
        // These request and body types come from the documentdownload package and are fully
        // qualified because the imported messagecenter types share their simple names.
        com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequest request = new com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequest();
        com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequestBody body = new com.zalderen.bsca.cem.data.model.request.documentdownload.DocumentDownloadRequestBody();

        DocumentDownloadInfo documentInfo = new DocumentDownloadInfo();
        documentInfo.setDocumentLanguage("E");
        documentInfo.setDocumentType(documentType);


        // EOB and IFP bill metadata requests send an empty product id; every other type sends the
        // member's product id from MemberInfo.
        if ("EOB_METADATA".equalsIgnoreCase(documentType)
                || "IFP_BILL_METADATA".equalsIgnoreCase(documentType)) {
            documentInfo.setProductId("");
        } else {
            documentInfo.setProductId(MemberInfo.getInstance().getProdId());
        }

        documentInfo.setFileName(fileName);

        body.setDocumentInfo(documentInfo);
        request.setRequest(body);
        requestContainer.setDocumentRequest(request);

        // API call
        DocumentRepository.getInstance().setView(this);
        DocumentRepository.getInstance().fetchDownloadContainer(requestContainer, fileName);
        view.showLoading();
    }

    /**
     * Shows a default message when the document download fails
     */
    public void showDocumentUnavailable() {
        // Tracks before showing the dialog, the reverse of the order used in the save failure
        // path.
        logPdfError();
        DialogManager.getInstance().showDialogWithOkAndCancel(view.getActivity(), view.getActivity().getString(R.string.document_unavailable_title),
                view.getActivity().getString(R.string.docuemnt_unavailable_body), (dialog, which) -> DocumentDownloadHandler.dismissPdfErrorDialog(dialog, which));
    }

    /**
     * Call API to download a document by its owner and name.
     *
     * @param documentOwner   owner of the document
     * @param documentName    name of the document
     * @param documentFlag    not used; the flag set by setDocumentFlag is sent instead
     */
    public void requestDocumentByOwner(final String documentOwner, final String documentName, final String documentFlag) {
        //set Criteria
        Criteria documentOwnerCriteria = new Criteria();
        documentOwnerCriteria.setKey("documentOwner");
        documentOwnerCriteria.setValue(documentOwner);

        Criteria documentNameCriteria = new Criteria();
        documentNameCriteria.setKey("documentName");
        documentNameCriteria.setValue(documentName);

        // Only owner and name are sent as criteria; no type or language criteria are added on this
        // path.
        Criteria[] criteria = {documentOwnerCriteria, documentNameCriteria};

        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setCriteria(criteria);

        DocumentDownloadRequestBody requestBody = new DocumentDownloadRequestBody();
        requestBody.setSearchCriteria(searchCriteria);

        DocumentDownloadRequest docDownloadRequest = new DocumentDownloadRequest();
        docDownloadRequest.setRequestBody(requestBody);

        DocumentRepository.getInstance().setView(this);
        DocumentRepository.getInstance().setIfpFlag(this.documentFlag);
        // The IFP fetch also receives the constructor's file name, which does not appear in the
        // criteria.
        DocumentRepository.getInstance().fetchIfpDownload(docDownloadRequest, fileName);
        view.showLoading();
    }

    /**
     * All seven dismiss helpers ignore their arguments and close whatever dialog DialogManager
     * reports as current, rather than the DialogInterface passed in.
     */
    private static void dismissUnavailableDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissDownloadFailedDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissMissingFileDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissEmptyResponseDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissDownloadErrorDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissPdfErrorDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissEobErrorDialog(DialogInterface frag, int btnNum) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Hides the loading indicator shown by the request methods; both save methods call it before
     * anything else.
     */
    public void refreshView() {
        view.hideLoading();
    }

    /**
     * Must be called before requestDocumentByOwner for the value to reach the repository.
     */
    public void setDocumentFlag(boolean documentFlag) {
        this.documentFlag = documentFlag;
    }

    public void setEobNumber(final String eobNumber) {
        this.eobNumber = eobNumber;
    }
}
