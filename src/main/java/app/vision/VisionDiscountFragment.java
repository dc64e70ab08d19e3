/*
 * Builds the discount vision program screen from a stored CMS JSON string plus a fixed pair of
 * documents. loadVisionContent parses the JSON with Gson and passes the result to three section
 * binders. Each binder returns early when its section is absent and sets a text only when that
 * text is non-blank. The document list is built whether or not CMS content exists, and a tap maps
 * the row position onto documentUrls.
 */
package app.vision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.aem.Items;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.adapter.ItemClickTouchListener;
import app.adapter.PlanDocumentAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.binding.VisionDiscountProgramBinding;
import app.request.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

public class VisionDiscountFragment extends ToolbarFragment {

    private VisionDiscountProgramBinding binding;

    /**
     * Indexed by row position in onDocumentClicked, so the order must match documentTitles:
     * position 0 is the information card, position 1 the out-of-state card.
     */
    private final String[] documentUrls = new String[]{
            "https://www.healthplan.example/code-assets/documents/ABU15756-CA_6-8.pdf",
            "https://www.healthplan.example/code-assets/documents/ABU15756-OOS_6-8.pdf"
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VisionDiscountProgramBinding.inflate(inflater, container, false);
        showToolbar(getString(R.string.discount_vision_program), true, false, false, false);
        loadVisionContent();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked in onResume rather than onCreateView, so each return to this screen logs another
        // view.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberportal: My Plan and Benefits: Vision: Discount Vision Program", "memberportal", "My Plan and Benefits", "My Plan and Benefits: Vision");
    }

    @Override
    public void onDestroyView() {
        // The binding is only valid between onCreateView and onDestroyView.
        binding = null;
        super.onDestroyView();
    }

    private void loadVisionContent() {
        String jsonString = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_discount_vision");
        // With no stored JSON, all three sections keep their layout text, but the document list
        // below is still built.
        if (!AppUtil.isNullOrBlank(jsonString)) {
            CmsResponse cmsResponse = new Gson().fromJson(jsonString, CmsResponse.class);
            if (cmsResponse != null) {
                bindDiscountsSection(cmsResponse);
                bindHowToGetSection(cmsResponse);
                bindExclusionsSection(cmsResponse);
            }
        }

        List<String> documentTitles = new ArrayList<>();
        documentTitles.add("Vision Information Card");
        documentTitles.add("Out-of-State California Vision Card");

        // Hiding the card and divider only changes visibility; the recycler below is still
        // configured.
        if (AppUtil.shouldHideVisionDocuments()) {
            binding.documentsCard.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
        }

        binding.docsRecycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext(), RecyclerView.VERTICAL, false));
        // The two titles here and documentUrls must keep the same length and order, since a row's
        // position indexes both.
        binding.docsRecycler.setAdapter(new PlanDocumentAdapter(getActivity(), documentTitles, "document"));

        // The touch listener passes the row position, which onDocumentClicked uses as the
        // documentUrls index.
        binding.docsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), this::onDocumentClicked));
    }

    private void bindDiscountsSection(CmsResponse cmsResponse) {
        // When the section is missing, the layout's own text stays in place.
        if (cmsResponse.getDiscountsSection() == null) {
            return;
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getDiscountsSection().getDescription())) {
            binding.discountsText.setText(cmsResponse.getDiscountsSection().getDescription());
        }

        if (cmsResponse.getDiscountsSection().getList() != null) {
            Items items = cmsResponse.getDiscountsSection().getList();
            // addBulletItem skips a missing or blank item.
            addBulletItem(items.getItem1(), binding.discountListLayout);
            addBulletItem(items.getItem2(), binding.discountListLayout);
            addBulletItem(items.getItem3(), binding.discountListLayout);
            addBulletItem(items.getItem4(), binding.discountListLayout);
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getDiscountsSection().getDescriptionBottom())) {
            binding.programDescriptionBottom.setText(cmsResponse.getDiscountsSection().getDescriptionBottom());
        }
    }

    private void bindHowToGetSection(CmsResponse cmsResponse) {
        // When the section is missing, both views keep their layout text.
        if (cmsResponse.getHowToGetDiscounts() == null) {
            return;
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getHowToGetDiscounts().getTitle())) {
            binding.howToGetDiscountsTitle.setText(cmsResponse.getHowToGetDiscounts().getTitle());
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getHowToGetDiscounts().getDescription())) {
            binding.howToGetDiscountsMessage.setText(cmsResponse.getHowToGetDiscounts().getDescription());
        }
    }

    private void bindExclusionsSection(CmsResponse cmsResponse) {
        // When the section is missing, no exclusion bullets are added.
        if (cmsResponse.getExclusions() == null) {
            return;
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getExclusions().getTitle())) {
            binding.exclusionTitle.setText(cmsResponse.getExclusions().getTitle());
        }

        if (!AppUtil.isNullOrBlank(cmsResponse.getExclusions().getDescription())) {
            binding.exclusionMessage.setText(cmsResponse.getExclusions().getDescription());
        }

        if (cmsResponse.getExclusions().getList() != null) {
            Items items = cmsResponse.getExclusions().getList();
            // Exclusion bullets are added in the order item1, item3, item2, item4, item5.
            // addBulletItem skips a missing or blank item.
            addBulletItem(items.getItem1(), binding.exclusionListLayout);
            addBulletItem(items.getItem3(), binding.exclusionListLayout);
            addBulletItem(items.getItem2(), binding.exclusionListLayout);
            addBulletItem(items.getItem4(), binding.exclusionListLayout);
            addBulletItem(items.getItem5(), binding.exclusionListLayout);
        }
    }

    /**
     * Adds the description as a bullet, or nothing when it is missing or blank. Each call appends
     * a new view, so binding the section twice would duplicate its bullets.
     */
    private void addBulletItem(String description, LinearLayout bulletLayout) {
        if (!AppUtil.isNullOrBlank(description)) {
            CustomFontTextView textView = new CustomFontTextView(getContext());
            // The text goes through fromHtml, so markup in the CMS string renders instead of
            // showing as tags.
            textView.setText(AppUtil.fromHtml("\u2022 " + description));
            bulletLayout.addView(textView);
        }
    }

    private void onDocumentClicked(View v, int position) {
        // The URL itself is sent as the event label before it is opened in the browser.
        AnalyticsTracker.getInstance().trackScreenEvent("External Links",
                "External Link Clicks", documentUrls[position], "memberportal: My Plan and Benefits: Vision: Discount Vision Program");
        AppUtil.openInBrowser(getActivity(), documentUrls[position]);
    }
}
