package com.zalderen.bsca.cem.util;

/**
 * Document download of the activity screens (bills, plan documents): the same flow as
 * {@link DocumentDownloadHandler} under the names those screens call.
 * <ul>
 * <li>{@link #download()}: looks the document up by name and type, then downloads it;</li>
 * <li>{@link #downloadElastic} / {@link #downloadFromElastic}: downloads a document of the
 * document store by owner (member number), name and type;</li>
 * <li>{@link #setElastic} / {@link #setFromElastic}: marks the document as one of the document
 * store.</li>
 * </ul>
 */
public class DocumentDownloader extends DocumentDownloadHandler {

    public DocumentDownloader(LifecycleActivityProvider view, String fileName, String documentType) {
        super(view, fileName, documentType);
    }

    public void download() {
        requestDocumentInfo();
    }

    public void setElastic(boolean fromElastic) {
        setDocumentFlag(fromElastic);
    }

    public void setFromElastic(boolean fromElastic) {
        setDocumentFlag(fromElastic);
    }

    public void downloadElastic(String owner, String documentName, String documentType) {
        requestDocumentByOwner(owner, documentName, documentType);
    }

    public void downloadFromElastic(String owner, String documentName, String documentType) {
        requestDocumentByOwner(owner, documentName, documentType);
    }
}
