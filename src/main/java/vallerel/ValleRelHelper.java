/*
 * Turns the cached accepted-plan array into a sorted list of distinct plan names and builds a
 * first-character index over it for the list adapter. indexByLetter keeps the first position of
 * each character, so it expects the sorted output of getPlanNames.
 */
package vallerel;

import com.zalderen.bsca.cem.data.model.response.ValleRel;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import app.logging.LoggerProvider;

/**
 *	This class handles calls to the data layer and process/transform the data for use in the UI.
 */

public class ValleRelHelper implements LoggerProvider {

	/**
	 * Returns an empty list, never null, when the cache has no array.
	 */
	private ArrayList loadValleRel() {
		ArrayList planArray = new ArrayList();

		ValleRel[] valleRel;
		valleRel = (ValleRel[]) CacheManager.getInstance().getData("ACCEPTED_PLANS");

		if (valleRel != null) {
			planArray = new ArrayList(Arrays.asList(valleRel));
		}

		return planArray;
	}

	public ArrayList getPlanNames(){

		ArrayList plansArray = loadValleRel();
		ArrayList planNames = new ArrayList();

		if (plansArray != null){
			// The set removes duplicate names but loses their order, which the sort below
			// restores; since no duplicates are left, remove drops the only TestPlan entry.
			Set<String> nonDupes = new HashSet<>();
			ValleRel acceptedPlan;

			for(Object origPlan : plansArray){
				acceptedPlan = (ValleRel) origPlan;
				if(acceptedPlan != null)
					nonDupes.add(acceptedPlan.getPlanName());
			}

			planNames.addAll(nonDupes);
		}

		// Remove test plans from plan list
		planNames.remove("TestPlan");
		Collections.sort(planNames);

		return planNames;
	}

	/**
	 * For ["1st", "Alpha", "Apex", "beta"] the map is {#=0, A=1, B=3}: leading digits share #,
	 * letters are upper-cased, and putIfAbsent keeps the first position of each.
	 */
	public LinkedHashMap indexByLetter(ArrayList plans){

		LinkedHashMap<String, Integer> alphaIndex = new LinkedHashMap<>();

		for(int i = 0;i < plans.size(); i++) {
			if(plans.get(i) == null)
				continue;

			String plan = (String) plans.get(i);

			if(plan != null) {
				final String theChar = plan.substring(0, 1);

				try {
					// If cannot parse char to int, use initial char.
					Integer.parseInt(theChar);
					alphaIndex.putIfAbsent("#", i);

				} catch (NumberFormatException e) {
					alphaIndex.putIfAbsent(theChar.toUpperCase(Locale.US), i);
				}
			}
		}
		return alphaIndex;
	}

}
