/*
 * Uploads a claim file by building a multipart/form-data body in memory and posting it through the
 * Volley request queue, then reporting the outcome through UploadCallback. upload calls
 * writeMultipart first, which fills the shared body field, and only then builds the request from
 * it. The boundary is fixed once per instance and appears both in the body and in the content
 * type, so the two always match. The singleton from getInstance shares that boundary and the body
 * field across calls.
 */
package upload;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.response.claimsupload.FileUploadResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.request.RequestFactory;
import app.claims.services.ClaimFileStruct;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import net.rentarex.GsonRequest;

public class FileUploader extends RequestFactory implements LoggerProvider {
    private final String tag = FileUploader.class.getSimpleName();
    /**
     * Set once in the constructor and used both as the part delimiter and in the content type
     * header.
     */
    private final String boundary;
    private final String contentType;

    /**
     * Replaced on every upload; null means the last build failed.
     */
    private byte[] body;

    public void upload(File file,ClaimFileStruct uploadItem, UploadCallback callback){
        Map<String, String> params = new HashMap<>(2);
        params.put("fileType", "member_upload");
        params.put("transactionId", AppUtil.generateTransactionId());
        // The submitting name becomes the filename of the file part, while the two map entries
        // become plain text parts.
        writeMultipart(file, uploadItem.getSubmittingName(), params);
        if (body == null) {
            // Reported after the caller's return, as a response would be.
            new Handler(Looper.getMainLooper()).post(callback::onFailure);
            return;
        }

        String url = serverUrl("file/upload/v1");
        logger.d(tag,url);
        GsonRequest<FileUploadResponse> request = new GsonRequest<>(Request.Method.POST, url,
                FileUploadResponse.class, multipartHeaders(boundary), contentType, body,
                createResponseListener(uploadItem, callback), createErrorListener(callback));

        // Caching is turned off so a response to one upload is never reused for another POST.
        request.setShouldCache(false);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    private void writeMultipart(File file, String fileName, Map params) {
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        FileInputStream fileIn = null;
        // Cleared first so that a failure part way through leaves null rather than the previous
        // upload's bytes.
        this.body = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            dos.writeBytes("--" + boundary + "\r\n");
            // Only the header is written as UTF-8, so a non-ASCII file name keeps its bytes here.
            dos.write(("Content-Disposition: form-data; name=\"fileName\"; " +
                    "filename=\"" + fileName + "\"\r\n").getBytes(StandardCharsets.UTF_8)); //  file name
            dos.writeBytes("\r\n"); // content

            fileIn = new FileInputStream(file);
            // The chunk size is whatever is available, capped at 1 MiB (1048576 bytes). For
            // example, a 300 KB file is read in one pass, and the loop ends when read returns 0 or
            // -1.
            int bufferSize = Math.min(fileIn.available(), 1048576);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileIn.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);
                bufferSize = Math.min(fileIn.available(), 1048576);
                bytesRead = fileIn.read(buffer, 0, bufferSize);
            }
            dos.writeBytes("\r\n"); // content end

            // HashMap iteration order is unspecified, so the text parts may appear in either
            // order.
            for (Object o : params.keySet()) {
                String key = (String) o;
                String value = (String) params.get(key);
                dos.writeBytes("--" + boundary + "\r\n");
                // writeBytes keeps only the low byte of each char, so keys and values must be
                // ASCII to arrive intact.
                dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                dos.writeBytes("Content-Type: " + "text/plain" + "\r\n");
                dos.writeBytes("\r\n");
                dos.writeBytes(value);
                dos.writeBytes("\r\n");
            }

            dos.writeBytes("--" + boundary + "--\r\n"); // multipart end
            dos.writeBytes("--" + boundary + "--\r\n");
            this.body = bos.toByteArray();
        } catch (Exception e) {
            logger.error(tag, e);
        } finally {
            try {
                if (fileIn != null)
                    fileIn.close();
            } catch (IOException e) {
                logger.error(tag, e);
            }
            try {
                if (dos != null)
                    dos.close();
            } catch (IOException e) {
                logger.error(tag, e);
            }
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                logger.error(tag, e);
            }
        }
    }

    public FileUploader(){
        // The boundary comes from the clock, so an instance built at time 123 uses
        // "apiclient-123".
        boundary = "apiclient-" + System.currentTimeMillis();
        contentType = "multipart/form-data;boundary=" + boundary;
    }

    /**
     * The error detail is dropped; the caller only learns that the upload failed.
     */
    private void onError(UploadCallback callback, VolleyError error) {
        callback.onFailure();
    }

    private Response.ErrorListener createErrorListener(UploadCallback callback) {
        return error -> onError(callback, error);
    }
    /**
     * Success needs every nested part to be present and a status code of exactly "0". Any missing
     * part or any other code falls through to onFailure. The uploaded key is stored on the item
     * before onSuccess, so the callback sees it.
     */
    private void onResponse(ClaimFileStruct uploadItem, UploadCallback callback, FileUploadResponse response) {
        if(response!=null){
            if(response.getResponseHeader()!=null){
                if(response.getResponseHeader().getTransactionNotification()!=null){
                    if(response.getResponseHeader().getTransactionNotification().getStatusCode()!=null){
                        if(response.getResponseBody()!=null){
                            if("0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())){
                                uploadItem.setNasFileName(response.getResponseBody().getUploadedFileKey());
                                callback.onSuccess(uploadItem);
                                return;
                            }
                        }
                    }
                }
            }
        }
        callback.onFailure();
    }

    private Response.Listener<FileUploadResponse> createResponseListener(ClaimFileStruct uploadItem, UploadCallback callback) {
        return response -> onResponse(uploadItem, callback, response);
    }


    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created once under the JVM's class-initialization locking.
     */
    private static abstract class InstanceHolder {
        private static final FileUploader INSTANCE = new FileUploader();
    }

    public static FileUploader getInstance() {
        return FileUploader.InstanceHolder.INSTANCE;
    }
    /**
     * Each upload call ends in onSuccess or onFailure, with a failed body build reported on the
     * main looper.
     */
    public interface UploadCallback{
         void onSuccess(ClaimFileStruct uploadedItem);
         void onFailure();
    }
}
