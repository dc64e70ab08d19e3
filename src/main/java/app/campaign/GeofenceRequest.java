/*
 * GeofenceRequest is an ActiveAndroid row holding just a request id string; the empty constructor
 * lets the library build loaded rows.
 */
package app.campaign;

import com.activeandroid.Model;

import com.activeandroid.annotation.Column;

public final class GeofenceRequest extends Model {

    public GeofenceRequest() {

    }

    public GeofenceRequest(String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "request_id")
    public String requestId;

}
