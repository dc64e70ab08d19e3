package app.garviria;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;

import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;

/**
 * The preventive care screen (GarviRiaFragment) for jordan.hale, its categories from the plan
 * documents (product/benefits/plandoc/v2) listed by GarviRiaAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class GarviRiaFragmentTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theScreenShownAgainListensOnceForExpandAll() throws Exception {
        NewHomeActivity home = SignedIn.home();
        int before = AppDriver.receiversFor("EXPAND_COLLAPSE_ALL_BROADCAST");
        GarviRiaFragment first = new GarviRiaFragment();
        AppUtil.pushFragment(first, home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("the categories", () -> listed(first));
        // Another one opened over it and left again: the first one's list is built anew.
        GarviRiaFragment second = new GarviRiaFragment();
        AppUtil.pushFragment(second, home.getSupportFragmentManager(), new Bundle());
        SignedIn.await("the second screen's categories", () -> listed(second));
        home.getSupportFragmentManager().popBackStack();
        SignedIn.await("the categories again", () -> listed(first));
        AppDriver.settle();
        assertEquals(before + 1, AppDriver.receiversFor("EXPAND_COLLAPSE_ALL_BROADCAST"));
    }

    private static boolean listed(GarviRiaFragment screen) {
        return screen.getView() != null && ((RecyclerView) screen.requireView().findViewById(R.id.pc_recycler_view)).getAdapter() != null;
    }
}
