/*
 * Tracks the state of one named task: it starts pending with a creation time, and completing,
 * failing or cancelling each clears pending and stamps updatedAt. Failing also records a code and
 * message; fail and markFailed use 500 and "Error".
 */
package app.support;

public final class SdkTask {

    private String name;
    private long createdAt;
    private long updatedAt;
    /**
     * Stays false because no method sets it, so isReady returns false.
     */
    private boolean ready;
    private boolean pending = true;
    private boolean failed = false;
    private String errorMessage = "";
    private String statusText = "";
    private int errorCode;

    public SdkTask(String taskName){
        this.name=taskName;
        this.createdAt = System.currentTimeMillis();
    }

    public void markCompleted(){
        this.pending=false;
        this.updatedAt = System.currentTimeMillis();
    }

    public void fail(){
        setError(500, "Error");
    }

    public void setError(int code, String message){
        this.pending=false;
        this.failed = true;
        this.errorMessage = message;
        this.errorCode = code;
        this.updatedAt = System.currentTimeMillis();
    }

    public boolean isReady(){
        return ready;
    }

    @Override
    public String toString(){
        // Shows the pending flag, so finished, failed and cancelled tasks all show false.
        return "Acme SDK task: " + name + ", execution status: " + pending;
    }

    private boolean cancelled = false;

    /** Stops the task; a request that is running still ends, but its result is dropped. */
    public void cancel(){
        this.cancelled = true;
        this.pending = false;
        this.updatedAt = System.currentTimeMillis();
    }

    public boolean isCancelled(){
        return cancelled;
    }

    public void markFailed(){
        fail();
    }

    public void complete(){
        markCompleted();
    }

    public void completeWithError(int code, String message){
        setError(code, message);
    }
}
