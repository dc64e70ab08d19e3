package inbox;

/** A list screen that loads its entries page by page. */
public interface PageRequester {

    /** Asks for the page the paging object names. */
    void requestPage(Object pagination);
}
