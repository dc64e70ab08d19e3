/*
 * Shows a list of benefit group titles, each of which expands to reveal the benefits in that
 * group. The title at a given index of items is paired with the group at the same index of groups.
 * bindBenefit asks the presenter for that group's benefits, names, descriptions and gift card
 * URLs, then fills the row's child container with one tappable row and one separator per name.
 * Tapping a title toggles the child container and may scroll the list. Tapping a child row opens a
 * details fragment whose bundle is built from that child's index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;
import app.vbb.VbbPresenter;
import app.vbb.VbbSubDetailsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveGroups;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveProgramBenefits;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class BenefitsAdapter extends RecyclerView.Adapter implements LoggerProvider{

	private final FragmentActivity activity;

	/**
	 * Parallel to items: bindBenefit reads groups[index] for the title at items.get(index), so
	 * this array must be at least as long as items.
	 */
	private final HealthIncentiveGroups[] groups;


	private final VbbPresenter benefitsDataSource;
	
	private final List items;

	/**
	 * Null until onAttachedToRecyclerView runs. The holders' scroll step depends on it, which is
	 * why BenefitViewHolder is an inner class rather than a static one.
	 */
	private RecyclerView recyclerView;
	
	public BenefitsAdapter(List items, HealthIncentiveGroups[] groups, VbbPresenter benefitsDataSource, FragmentActivity activity) {
        this.items = items;
        this.groups = groups;
        this.benefitsDataSource = benefitsDataSource;
		this.activity = activity;
	}



	final class BenefitViewHolder extends RecyclerView.ViewHolder {
    	
    	TextView benefitTitle;
    	RelativeLayout parentLayout;
    	ImageView expandIcon;
    	LinearLayout childrenContainer;
    	/**
    	 * True means collapsed, that is, the next tap expands. Binding hides the children and
    	 * resets this flag.
    	 */
    	private boolean expanded = true;
    	Context context;
		
		public BenefitViewHolder(View v) {
    		super(v);
    		context = v.getContext();
    		
    		benefitTitle = (TextView) v.findViewById(R.id.textview_medical_benefit);
    		expandIcon = (ImageView) v.findViewById(R.id.imageview_expand_collapse_icon);
    		childrenContainer = (LinearLayout) v.findViewById(R.id.txtview_medical_benfit_children);
			parentLayout = (RelativeLayout) v.findViewById(R.id.relative_parent_benefit);
    		parentLayout.setOnClickListener(view -> {
				ClickTracer.enter(view);
				try {
					toggleChildren(view);
				} finally {
					ClickTracer.exit();
				}
			});
    	}

		/**
		 * Scrolls only rows at adapter position 3 or later, by 600 pixels downward, so that newly
		 * shown children lower in the list come into view. Rows 0 to 2 never scroll.
		 */
		private void scrollRecyclerDown() {
			if(getAdapterPosition() > 2){
				recyclerView.smoothScrollBy(0, 600);
				
			}
		}

    	private void toggleChildren(View v) {
    		if(expanded){
				AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits",
						"Value Based Benefits Program", "VBB " + benefitTitle.getText().toString(),
						"myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail");
    			expanded = false;
    			childrenContainer.setVisibility(View.VISIBLE);
    			expandIcon.setImageResource(R.drawable.icon_blk_arrowup);
				// Posted rather than called directly, so the scroll runs on a later turn of the
				// looper, after the visibility change has been handed to layout.
				new Handler().post(this::scrollRecyclerDown);
    		} else {
    			expanded = true;
    			childrenContainer.setVisibility(View.GONE);
    			expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
    		}
    	}
    	
    	
    }


	/**
	 * Inflates one child row without attaching it, then adds it to the holder's container. The
	 * content description rewrites version suffixes for screen readers, e.g. "Plan-V2" is read as
	 * "Plan V 2". Text with none of the three suffixes is left unchanged.
	 */
	private void addBenefitRow(BenefitViewHolder holder, String parentBenefitTitle, String benefitName,
							   HealthIncentiveProgramBenefits[] benefits, List benefitDescriptions, List giftCardUrls, final int nameIndex) {

		CustomFontTextView tv = (CustomFontTextView) LayoutInflater.from(activity).inflate(R.layout.fragment_benefit_service, holder.childrenContainer, false);
		tv.setText(benefitName);
		String cDescText = tv.getText().toString();
		if(cDescText.contains("-V1")){
			cDescText = cDescText.replace("-V1", " V 1");
		}
		if(cDescText.contains("-V2")){
			cDescText = cDescText.replace("-V2", " V 2");
		}
		if(cDescText.contains("-V3")){
			cDescText = cDescText.replace("-V3", " V 3");
		}
		CharSequence cDescCharSeq = cDescText;
	    tv.setContentDescription(cDescCharSeq);

		// Conditions and claims are fetched once per bind for this index and captured by the click
		// listener. A tap therefore uses the data from the last bind, not a fresh query.
		ArrayList<String> conditionNames =  benefitsDataSource.getConditionNames(benefits, nameIndex);
		ArrayList hipClaimsForDetails =  benefitsDataSource.getClaims(benefits, nameIndex);

		tv.setOnClickListener((View v) -> {
			ClickTracer.enter(v);
			try {
				openBenefitDetails(tv, conditionNames, parentBenefitTitle, hipClaimsForDetails, benefitDescriptions, nameIndex, benefitName, giftCardUrls, v);
			} finally {
				ClickTracer.exit();
			}
		});
		holder.childrenContainer.addView(tv);
	}

	/**
	 * Builds the details bundle from the captured lists. The description falls back to the benefit
	 * name when the list is too short or its entry is blank: with two descriptions and nameIndex
	 * 2, the name is used. The gift card URL key is omitted entirely when the list has no entry at
	 * nameIndex.
	 */
	private void openBenefitDetails(final CustomFontTextView tv, ArrayList<String> conditionNames, String parentBenefitTitle,
									ArrayList hipClaimsForDetails, List benefitDescriptions,
									int nameIndex, String benefitName, List giftCardUrls, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits",
				"Value Based Benefits Program", "VBB Service: " + tv.getText().toString(),
				"myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail");
		VbbSubDetailsFragment vbbSubDetailsFragment = new VbbSubDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("VBB_DETAILS_CONDITIONS", conditionNames);
		bundle.putString("VBB_DETAILS_CONDITIONS_HEADER", parentBenefitTitle);
		bundle.putParcelableArrayList("VBB_DETAILS_CLAIMS", hipClaimsForDetails);

		if (benefitDescriptions.size() > nameIndex && !AppUtil.isNullOrBlank((String) benefitDescriptions.get(nameIndex))) {
			bundle.putString("VBB_DETAILS_CONDITIONS_DESCRIPTION", (String) benefitDescriptions.get(nameIndex));
		} else {
			bundle.putString("VBB_DETAILS_CONDITIONS_DESCRIPTION", benefitName);
		}
		if (giftCardUrls.size() > nameIndex) {
			bundle.putString("VBB_GIFT_CARD_URL", (String) giftCardUrls.get(nameIndex));
		}
		AppUtil.pushFragment(vbbSubDetailsFragment, activity.getSupportFragmentManager(), bundle);
	}

	@Override
	public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vbb_program_benefit_list_item, parent, false);
		v.setLayoutParams((RecyclerView.LayoutParams) v.getLayoutParams());
		return new BenefitViewHolder(v);
	}

	@Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
    
	@Override
	public int getItemCount() {
	    // A null list reports zero rows, so nothing is bound.
	    return items != null ? items.size() : 0;
	}

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BenefitViewHolder benefitViewHolder = (BenefitViewHolder) holder;
        bindBenefit(benefitViewHolder, position);
	}

	public void bindBenefit(BenefitViewHolder benefitViewHolder, int index) {
    	// The content description spells out the abbreviation, e.g. "DME Supplies" is read as "D M
    	// E Durable medical equipment Supplies". Only the description changes; the visible text
    	// keeps "DME".
    	benefitViewHolder.benefitTitle.setText((String)items.get(index)); 
    	String text = benefitViewHolder.benefitTitle.getText().toString();
		if (text.contains("DME")) {
			text = text.replace("DME","D M E Durable medical equipment");
		}
    	CharSequence cDescCharSeq = text;
   	    benefitViewHolder.benefitTitle.setContentDescription(cDescCharSeq);
		HealthIncentiveProgramBenefits[] benefits = benefitsDataSource.getBenefits(groups[index]);
		List childrenNames = benefitsDataSource.getBenefitNames(benefits);
		List benefitDescriptions = benefitsDataSource.getBenefitDescriptions(benefits);
		List giftCardUrls = benefitsDataSource.getGiftCardUrls(benefits);
		// A recycled holder still holds the children of its previous item, so they are removed
		// before new rows are added. Without this, rows would pile up on each rebind.
		benefitViewHolder.childrenContainer.removeAllViews();

		// Every bind starts collapsed with a down arrow, so a recycled row never shows another
		// item's open state.
		benefitViewHolder.childrenContainer.setVisibility(View.GONE);
		benefitViewHolder.expanded = true;
		benefitViewHolder.expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
		String parentBenefitTitle = (String)items.get(index);
		int nameIndex = 0;
		for(String benefitName : (List<String>) childrenNames) {
			// Each benefit row gets its own position in the list, so duplicate names keep their
			// own conditions, claims and description.
			addBenefitRow(benefitViewHolder, parentBenefitTitle, benefitName,  benefits, benefitDescriptions, giftCardUrls, nameIndex++);

			// thin grey separator below each benefit row
			TextView tv = new TextView(benefitViewHolder.context);
			// Each separator spans the container width and is 2 pixels tall. One follows every
			// benefit row, including the last.
			tv.setBackgroundColor(Color.parseColor("#ACACAC"));
		    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

		    benefitViewHolder.childrenContainer.addView(tv);
		}

	}
}
