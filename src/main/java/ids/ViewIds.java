/*
 * Gathers three button view ids from the generated resource class as constants under shorter
 * names.
 */
package ids;

import com.zalderen.bsca.cem.R;

public abstract class ViewIds {

    public static final int idPrimary = R.id.btPrimary;
    public static final int idSecondary = R.id.btSecondary;
    public static final int idTertiary = R.id.btTertiary;
}
