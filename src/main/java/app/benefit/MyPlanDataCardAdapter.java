/*
 * Builds the pages of a ViewPager of plan benefit cards, one page per AccumulationBenefitLimit in
 * the list. Each page shows a limit, the amount spent, the amount left and a progress bar.
 * instantiateItem inflates a card and then runs four blocks in turn: family provider, individual,
 * family and individual provider limits. Every block whose limit string is non-empty rewrites the
 * same views, so the last such block decides most of what the card shows. The benefit type picks
 * the title and which notes dialog or "Temporarily unavailable" dialog the info icon opens, and
 * the resolved network label picks the provider tooltip. Notes text comes from three
 * StringBuilders the caller owns and is read again on each click, and every click handler is
 * wrapped in ClickTracer enter and exit calls.
 */
package app.benefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.AccumulationBenefitLimit;
import com.zalderen.bsca.cem.util.AppUtil;

import app.dialog2.DialogManager;
import tracing.ClickTracer;

import java.math.BigDecimal;
import java.util.List;

public class MyPlanDataCardAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, read string resources and open dialogs. showProviderTooltip casts it
     * to AppCompatActivity to reach the fragment manager, so a tooltip tap needs an
     * AppCompatActivity here.
     */
    private final Context context;
    /**
     * Notes for OOP cards, shared by reference with the caller. The blank check runs when a card
     * is bound, but the text is read again when the dialog opens, so text the caller appends later
     * shows up in that dialog. Every OOP branch checks it for null before use.
     */
    private final StringBuilder oopNotes;
    /**
     * Notes for medical cards. Only the individual provider block checks it for null. The other
     * three medical branches call toString() on it directly, so those branches need a builder to
     * be passed in.
     */
    private final StringBuilder medicalNotes;
    /**
     * Notes for first dollar cards. The family and individual provider blocks check it for null,
     * but the first two blocks call toString() on it directly.
     */
    private final StringBuilder firstDollarNotes;
    /**
     * Raw List whose entries are cast to AccumulationBenefitLimit in instantiateItem. It is not
     * final because setItems swaps it for another list.
     */
    private List items;

    /**
     * Stores every argument as given. The StringBuilders are not copied, so the caller and this
     * adapter see the same contents.
     */
    public MyPlanDataCardAdapter(List pagerList, Context pContext, StringBuilder pMedicalSb, StringBuilder pOopSb, StringBuilder firstDollarSb) {
        context = pContext;
        medicalNotes = pMedicalSb;
        oopNotes = pOopSb;
        this.items = pagerList;
        firstDollarNotes = firstDollarSb;
    }

    /**
     * Inflates one card detached from the container (attachToRoot false) and fills it from the
     * item at position. It then adds the card to the container itself and returns the view, which
     * is the key that isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast fails with ClassCastException if the list holds any other type. A null entry is
        // allowed: every block below checks benefitLimit first, so a null entry leaves the inflated layout
        // as it is.
        AccumulationBenefitLimit benefitLimit = (AccumulationBenefitLimit) items.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.fragment_my_plan_data_card, container, false);

        // Every view is looked up once here and shared by the four blocks below. No block resets a
        // view before writing it, so a later block only overwrites what it sets and leaves the
        // rest as earlier blocks or the layout left it.
        CustomFontTextView totalTextView = layout.findViewById(R.id.data_card_total);
        CustomFontTextView paidTextView = layout.findViewById(R.id.data_card_paid);
        CustomFontTextView balanceText = layout.findViewById(R.id.data_card_balance);
        CustomFontTextView networkName = layout.findViewById(R.id.data_card_desc);
        CustomFontTextView titleText = layout.findViewById(R.id.data_card_title);
        CustomFontTextView inNetworkText = layout.findViewById(R.id.data_card_in_network);
        // dialogImage gets the notes or unavailable dialog and tooltipImage gets the provider
        // tooltip. Only tooltipImage has its visibility changed by the type branches.
        ImageView dialogImage = layout.findViewById(R.id.my_plan_tool_tip);
        ImageView tooltipImage = layout.findViewById(R.id.my_plan_plan_description_help_imageview);
        ProgressBar progressBar = layout.findViewById(R.id.data_card_progress);

        // Family provider block. It runs only when the limit string is present and non-empty. A
        // usage string that fails to parse still lets the block run, with usage treated as zero.
        if (benefitLimit != null && benefitLimit.getFamilyProviderLimit() != null && benefitLimit.getFamilyProviderLimit().length() > 0) {

            // Both values start at zero, so a string that BigDecimal rejects leaves that figure as
            // $0 on the card instead of failing the bind.
            BigDecimal valueTobeSet = new BigDecimal(0);
            BigDecimal valueUsed = new BigDecimal(0);

            try {
                valueTobeSet = new BigDecimal(benefitLimit.getFamilyProviderLimit());
            } catch (NumberFormatException ignored) {
            }

            try {
                valueUsed = new BigDecimal(benefitLimit.getFamilyProviderUsage());
            } catch (NumberFormatException ignored) {
            }
            // Resolved once and captured by the tooltip lambda, so a later tap matches on the same
            // label the card shows.
            String last_network_tap_family = resolveNetworkName(benefitLimit.getNetworkName());

            // Amounts are rounded to whole dollars through float. For example, a limit of
            // "1500.50" shows "$1501", because Math.round rounds half up, and a usage of "300.25"
            // shows "$300 spent".
            totalTextView.setText("$" +  Math.round(valueTobeSet.floatValue()));
            paidTextView.setText("$" + Math.round(valueUsed.floatValue()) + " spent");
            // The balance is rounded from the exact BigDecimal difference, not from the two
            // figures shown. So 1500.50 - 300.25 = 1200.25 shows "$1200 to go", while 1501 - 300
            // would give 1201. Usage above the limit puts a negative number after the dollar sign,
            // as in "$-50 to go".
            balanceText.setText("$" + Math.round(valueTobeSet.subtract(valueUsed).floatValue()) + " to go");
            networkName.setText(last_network_tap_family);

            // The type is matched ignoring case. A type other than MEDICAL, OOP or FIRSTDOLLAR
            // leaves the title, both icon listeners and the tooltip visibility as the layout or an
            // earlier block set them.
            if ("MEDICAL".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("Medical deductible");
                // The choice of listener is made at bind time. If the notes were blank then, this
                // card keeps opening the unavailable dialog until the page is instantiated again,
                // even after the notes fill in.
                if (!AppUtil.isNullOrBlank(medicalNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        // exit is in a finally block so each enter is paired with an exit even
                        // when the handler throws. Every click lambda in this adapter follows the
                        // same pattern.
                        ClickTracer.enter(v);
                        try {
                            showMedicalNotes(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableHint(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                // The provider tooltip icon is shown for medical and OOP cards and hidden for
                // first dollar cards.
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onDescriptionTooltipClick(last_network_tap_family, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("OOP".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                // The OOP title depends on the group check in setOopLabel, not on the item.
                setOopLabel(titleText);
                if (oopNotes != null && !AppUtil.isNullOrBlank(oopNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showOopNotes(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableAlert(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onProviderTooltipClick(last_network_tap_family, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("FIRSTDOLLAR".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("First Dollar Amount");
                if (!AppUtil.isNullOrBlank(firstDollarNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showFirstDollarDetails(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableMessage(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.GONE);
            }
            // A sort order of 2 sets the "Out Of Network" text. A null or any other value,
            // including a non-numeric string that parses to the fallback 0, leaves the text the
            // layout already had, because this view is never reset.
            if (benefitLimit.getNetworkSortOrder() != null) {
                int networkSortOrder = 0;
                try {
                    networkSortOrder = Integer.parseInt(benefitLimit.getNetworkSortOrder());
                } catch (NumberFormatException ignored) {
                }
                if (networkSortOrder == 2)
                    inNetworkText.setText("Out Of Network");
            }

            // The bar uses intValue, which truncates instead of rounding, so 1500.50 and 300.25
            // give a max of 1500 and progress of 300. ProgressBar clamps progress to its max, so
            // usage above the limit shows a full bar.
            progressBar.setMax(valueTobeSet.intValue());
            progressBar.setProgress(valueUsed.intValue());
        }

        // Individual block. When its limit is present it overwrites the amounts, the bar and the
        // network label, and for the three known types also the title and both listeners. So an
        // item with both family provider and individual limits shows the individual figures.
        if (benefitLimit != null && benefitLimit.getIndividualLimit() != null && benefitLimit.getIndividualLimit().length() > 0) {
            BigDecimal valueTobeSet = new BigDecimal(0);
            BigDecimal networkValue = new BigDecimal(0);

            try {
                valueTobeSet = new BigDecimal(benefitLimit.getIndividualLimit());
            } catch (NumberFormatException ignored) {
            }
            try {
                networkValue = new BigDecimal(benefitLimit.getIndividualUsage());
            } catch (NumberFormatException ignored) {
            }

            totalTextView.setText("$" +  Math.round(valueTobeSet.floatValue()));
            paidTextView.setText("$" +  Math.round(networkValue.floatValue()) + " spent");
            balanceText.setText("$" +  Math.round(valueTobeSet.subtract(networkValue).floatValue()) + " to go");

            progressBar.setMax(valueTobeSet.intValue());
            progressBar.setProgress((networkValue.intValue()));

            // A separate variable from the first block's label, captured by this block's tooltip
            // lambda. It resolves the same getNetworkName value, so it holds the same label.
            String last_network_tap_preferred = resolveNetworkName(benefitLimit.getNetworkName());
            networkName.setText(last_network_tap_preferred);
            // The same three-way dispatch as the first block. Each branch wires its own show and
            // tooltip methods, which differ from the first block's only in the dismiss helper they
            // end with.
            if ("MEDICAL".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("Medical deductible");
                if (!AppUtil.isNullOrBlank(medicalNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showMedicalDetails(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableDialog(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onPreferredTooltipClick(last_network_tap_preferred, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("OOP".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                setOopLabel(titleText);
                if (oopNotes != null && !AppUtil.isNullOrBlank(oopNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showOopDetails(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableTip(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onNonPreferredTooltipClick(last_network_tap_preferred, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("FIRSTDOLLAR".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("First Dollar Amount");
                if (!AppUtil.isNullOrBlank(firstDollarNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showFirstDollarHelp(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableBanner(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.GONE);
            }

            // Uses the same item field as every other block, so it reaches the same result each
            // time it runs.
            if (benefitLimit.getNetworkSortOrder() != null) {
                int networkSortOrder = 0;
                try {
                    networkSortOrder = Integer.parseInt(benefitLimit.getNetworkSortOrder());
                } catch (NumberFormatException ignored) {
                }
                if (networkSortOrder == 2)
                    inNetworkText.setText("Out Of Network");
            }
        }
        // Family block. When its limit is present it overrides the figures and listeners set by
        // the family provider and individual blocks.
        if (benefitLimit != null && benefitLimit.getFamilyLimit() != null && benefitLimit.getFamilyLimit().length() > 0) {
            BigDecimal valueTobeSet = new BigDecimal(0);
            BigDecimal networkValue = new BigDecimal(0);

            try {
                valueTobeSet = new BigDecimal(benefitLimit.getFamilyLimit());
            } catch (NumberFormatException ignored) {
            }
            try {
                networkValue = new BigDecimal(benefitLimit.getFamilyUsage());
            } catch (NumberFormatException ignored) {
            }

            totalTextView.setText("$" +  Math.round(valueTobeSet.floatValue()));
            paidTextView.setText("$" +  Math.round(networkValue.floatValue()) + " spent");
            balanceText.setText("$" +  Math.round(valueTobeSet.subtract(networkValue).floatValue()) + " to go");

            progressBar.setMax(valueTobeSet.intValue());
            progressBar.setProgress(networkValue.intValue());

            String last_network_tap_mixedServiceM = resolveNetworkName(benefitLimit.getNetworkName());
            networkName.setText(last_network_tap_mixedServiceM);
            if ("MEDICAL".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("Medical deductible");
                if (!AppUtil.isNullOrBlank(medicalNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showMedicalHelp(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableWarning(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onMixedTooltipClick(last_network_tap_mixedServiceM, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });

            } else if ("OOP".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                setOopLabel(titleText);
                if (oopNotes != null && !AppUtil.isNullOrBlank(oopNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showOopHelp(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableInfo(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onPlanTooltipClick(last_network_tap_mixedServiceM, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("FIRSTDOLLAR".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("First Dollar Amount");
                // From this block on, the first dollar branch also checks firstDollarNotes for
                // null before reading it.
                if (firstDollarNotes != null && !AppUtil.isNullOrBlank(firstDollarNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showFirstDollarInfo(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailablePopup(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.GONE);
            }

            if (benefitLimit.getNetworkSortOrder() != null) {
                int networkSortOrder = 0;
                try {
                    networkSortOrder = Integer.parseInt(benefitLimit.getNetworkSortOrder());
                } catch (NumberFormatException ignored) {
                }
                if (networkSortOrder == 2)
                    inNetworkText.setText("Out Of Network");
            }
        }

        // Individual provider block. It runs last, so its figures, title and listeners win
        // whenever its limit is present.
        if (benefitLimit != null && benefitLimit.getIndividualProviderLimit() != null && benefitLimit.getIndividualProviderLimit().length() > 0) {
            BigDecimal valueTobeSet = new BigDecimal(0);
            BigDecimal networkValue = new BigDecimal(0);

            try {
                valueTobeSet = new BigDecimal(benefitLimit.getIndividualProviderLimit());
            } catch (NumberFormatException ignored) {
            }
            try {
                networkValue = new BigDecimal(benefitLimit.getIndividualProviderUsage());
            } catch (NumberFormatException ignored) {
            }

            totalTextView.setText("$" +  Math.round(valueTobeSet.floatValue()));
            paidTextView.setText("$" +  Math.round(networkValue.floatValue()) + " spent");
            balanceText.setText("$" +  Math.round(valueTobeSet.subtract(networkValue).floatValue()) + " to go");

            progressBar.setMax(valueTobeSet.intValue());
            progressBar.setProgress(networkValue.intValue());

            String last_network_tap_preferred = resolveNetworkName(benefitLimit.getNetworkName());
            networkName.setText(last_network_tap_preferred);

            if ("MEDICAL".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("Medical deductible");
                // The only medical branch that checks medicalNotes for null before calling
                // toString().
                if (medicalNotes != null && !AppUtil.isNullOrBlank(medicalNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showMedicalInfo(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableCard(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onHelpTooltipClick(last_network_tap_preferred, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            } else if ("OOP".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                setOopLabel(titleText);
                if (oopNotes != null && !AppUtil.isNullOrBlank(oopNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showOopInfo(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableSheet(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.VISIBLE);
                tooltipImage.setOnClickListener(v -> {
                    ClickTracer.enter(v);
                    try {
                        onInfoTooltipClick(last_network_tap_preferred, v);
                    } finally {
                        ClickTracer.exit();
                    }
                });
            }else if ("FIRSTDOLLAR".equalsIgnoreCase(benefitLimit.getBenefitType())) {
                titleText.setText("First Dollar Amount");
                if (firstDollarNotes != null && !AppUtil.isNullOrBlank(firstDollarNotes.toString())) {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showFirstDollarNotes(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                } else {
                    dialogImage.setOnClickListener(v -> {
                        ClickTracer.enter(v);
                        try {
                            showUnavailableNotice(v);
                        } finally {
                            ClickTracer.exit();
                        }
                    });
                }
                tooltipImage.setVisibility(View.GONE);
            }

            if (benefitLimit.getNetworkSortOrder() != null) {
                int networkSortOrder = 0;
                try {
                    networkSortOrder = Integer.parseInt(benefitLimit.getNetworkSortOrder());
                } catch (NumberFormatException ignored) {
                }
                if (networkSortOrder == 2)
                    inNetworkText.setText("Out Of Network");
            }
        }

        // The page was inflated detached, so it is attached here. destroyItem removes this same
        // view when the pager drops the page.
        container.addView(layout);

        return layout;
    }
    /**
     * Opens the shared notes dialog with the medical notes as they read at click time. The dialog
     * button runs a dismiss helper that closes the dialog DialogManager currently holds. The view
     * argument is not read.
     */
    private void showMedicalDetails(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", medicalNotes.toString(),
            continueButton -> {
                ClickTracer.enter(continueButton);
                try {
                    dismissNoticeDialog2(continueButton);
                } finally {
                    ClickTracer.exit();
                }
            }

        );
    }

    /**
     * Shows the first dollar notes unchanged. Unlike the OOP dialogs, no wording is replaced.
     */
    private void showFirstDollarDetails(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",firstDollarNotes.toString(), continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog3(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    /**
     * The OOP notes pass through applyCopayLabel before display, so their wording follows the same
     * group check that setOopLabel uses for the title.
     */
    private void showOopDetails(View v ) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                applyCopayLabel(oopNotes.toString()), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog4(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }
    /**
     * First dollar notes for the family block. It is the same dialog as the other first dollar
     * handlers apart from its dismiss helper.
     */
    private void showFirstDollarInfo(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                firstDollarNotes.toString(), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog15(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }
    /**
     * First dollar notes for the individual block, closed through its own dismiss helper.
     */
    private void showFirstDollarHelp(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                firstDollarNotes.toString(), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog8(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }
    /**
     * First dollar notes for the individual provider block, closed through its own dismiss helper.
     */
    private void showFirstDollarNotes(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                firstDollarNotes.toString(), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog21(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }
    /**
     * Medical notes for the family provider block. The text is read at click time, like every
     * notes handler here.
     */
    private void showMedicalNotes(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", medicalNotes.toString(),
            view -> {
                ClickTracer.enter(view);
                try {
                    dismissNoticeDialog1(view);
                } finally {
                    ClickTracer.exit();
                }
            });
    }

    /**
     * Compares the tag, ignoring case, with the labels resolveNetworkName can produce, and opens a
     * tooltip dialog. That dialog gets a title resource and body text from
     * AppUtil.getToolTipOrDefault, which is given a key resource and a second resource. The
     * combined-label branch and the final else open the same dialog. So an unmapped network name,
     * or a null tag (equalsIgnoreCase(null) is false), gets the combined tooltip.
     */
    private void showProviderTooltip(String tag) {
        if (context.getString(R.string.tooltip_wcm_custom_benefits_preferred_providers).equalsIgnoreCase(tag)) {
            AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(), context.getString(R.string.tooltip_wcm_custom_benefits_preferred_providers), AppUtil.getToolTipOrDefault(context.getString(R.string.tooltip_wcm_custom_benefits_preferred_providers), context.getString(R.string.tooltip_preferred_participating)));
        } else if (context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers).equalsIgnoreCase(tag)) {
            AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(), context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers), AppUtil.getToolTipOrDefault(context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers), context.getString(R.string.tooltip_non_preferred_non_participating)));
        } else if ((context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and) + "\n" + context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers)).equalsIgnoreCase(tag)) {
            AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(), context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and) + "\n" + context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers), AppUtil.getToolTipOrDefault(context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and_non_preferred_non_participating),context.getString(R.string.tooltip_preferred_participaing_non_preferred_non_participating)));
        } else {
            AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(), context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and) + "\n" + context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers), AppUtil.getToolTipOrDefault(context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and_non_preferred_non_participating), context.getString(R.string.tooltip_preferred_participaing_non_preferred_non_participating)));
        }
    }

    // Maps the network names sent by the service to the labels shown on the card.
    private String resolveNetworkName(String networkName2) {
        // Names are matched ignoring case. Any other name, including null, is returned unchanged,
        // so an unknown network name appears on the card as sent and later falls through to the
        // last branch of showProviderTooltip.
        String networkName = networkName2;
        if ("Participating Providers".equalsIgnoreCase(networkName)) {
            networkName = context.getString(R.string.tooltip_wcm_custom_benefits_preferred_providers);
        } else if ("Non-Participating Providers".equalsIgnoreCase(networkName)) {
            networkName = context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers);
        } else if ("Preferred & Non Preferred Provider".equalsIgnoreCase(networkName)) {
            networkName = context.getString(R.string.tooltip_wcm_my_plan_preferred_participating_and) + "\n" + context.getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers);
        }
        return networkName;
    }

    /**
     * Chooses between two title resources using AppUtil.isSpecialGroupNumber(). It runs at bind
     * time, so the title reflects that check when the card is built.
     */
    private void setOopLabel(CustomFontTextView oopTitleText) {
        if (AppUtil.isSpecialGroupNumber()) {
            oopTitleText.setText(context.getString(R.string.out_of_pocket_maximum));
        } else {
            oopTitleText.setText(context.getString(R.string.copay_maximum));
        }
    }

    /**
     * When the special group check passes, String.replace swaps every exact, case-sensitive
     * "copayment" for the out_of_pocket_small resource. For example, "Your copayment limit" keeps
     * "Your " and " limit" around that resource's text, while "Copayment" with a capital C is left
     * as is. A null notes string fails at contains.
     */
    private String applyCopayLabel(String notes) {
        if (AppUtil.isSpecialGroupNumber() && notes.contains("copayment")) {
            return notes.replace("copayment", context.getString(R.string.out_of_pocket_small));
        }
        return notes;
    }

    /**
     * OOP notes for the family provider block, with the same wording swap as the other OOP
     * handlers.
     */
    private void showOopNotes(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                applyCopayLabel(oopNotes.toString()), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog23(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }

    /**
     * The eight tooltip handlers below each forward the captured label to showProviderTooltip and
     * ignore the view. Each one is bound from exactly one block and benefit type.
     */
    private void onPreferredTooltipClick(String networkName, View v ) {
        showProviderTooltip(networkName);
    }

    private void onProviderTooltipClick(String networkName, View v ) {
        showProviderTooltip(networkName);
    }

    private void onNonPreferredTooltipClick(String networkName, View v ) {
        showProviderTooltip(networkName);
    }

    private void onMixedTooltipClick(String pLast_tap_network, View v ) {
        showProviderTooltip(pLast_tap_network);
    }

    private void onPlanTooltipClick(String networkName,View v) {
        showProviderTooltip(networkName);
    }

    private void onDescriptionTooltipClick(String networkName,View v ) {
        showProviderTooltip(networkName);
    }

    private void onInfoTooltipClick(String networkName,View v) {

        showProviderTooltip(networkName);
    }

    private void onHelpTooltipClick(String networkName,View v) {
        showProviderTooltip(networkName);
    }

    /**
     * The twelve unavailable handlers below all show the same fixed "Temporarily unavailable" text
     * under the "Notes" title. They differ only in which dismiss helper their button runs.
     */
    private void showUnavailableNotice(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog22(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableMessage(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog6(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableDialog(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog5(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableHint(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog11(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableTip(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog7(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableWarning(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog12(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableInfo(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog14(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailablePopup(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog16(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableCard(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog18(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableSheet(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog20(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableBanner(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog9(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showUnavailableAlert(View view) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", "Temporarily unavailable", continueButton -> {
            ClickTracer.enter(continueButton);
            try {
                dismissNoticeDialog24(continueButton);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    /**
     * OOP notes for the family block, passed through applyCopayLabel.
     */
    private void showOopHelp(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                applyCopayLabel(oopNotes.toString()), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog13(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }

    /**
     * OOP notes for the individual provider block, passed through applyCopayLabel.
     */
    private void showOopInfo(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes",
                applyCopayLabel(oopNotes.toString()), view -> {
                    ClickTracer.enter(view);
                    try {
                        dismissNoticeDialog19(view);
                    } finally {
                        ClickTracer.exit();
                    }
                });
    }

    /**
     * Medical notes for the individual provider block. The bind step has already checked this
     * builder for null.
     */
    private void showMedicalInfo(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", medicalNotes.toString(), view -> {
            ClickTracer.enter(view);
            try {
                dismissNoticeDialog17(view);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    /**
     * Medical notes for the family block, read without a null check.
     */
    private void showMedicalHelp(View v) {
        DialogManager.getInstance().showNotesDialog(context, "Notes", medicalNotes.toString(), view -> {
            ClickTracer.enter(view);
            try {
                dismissNoticeDialog10(view);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    // Each of these closes the notes dialog that is currently shown.
    private static void dismissNoticeDialog1(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    /**
     * Like every helper in this run, it ignores its view argument and reaches the dialog through
     * the DialogManager singleton at click time.
     */
    private static void dismissNoticeDialog2(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog3(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog4(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog5(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog6(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog7(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog8(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog9(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog10(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog11(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog12(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog13(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog14(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog15(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog16(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog17(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog18(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog19(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog20(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog21(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog22(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog23(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissNoticeDialog24(View view) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    /**
     * object is the view that instantiateItem returned, so the cast holds and the same view is
     * detached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Compares by identity, because instantiateItem uses the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Reads the size of the current list. After setItems, this reflects the new list.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Only swaps the reference. The pager sees the new count and pages once notifyDataSetChanged
     * is called on this adapter.
     */
    public void setItems(List newList){
        items = newList;
    }

}
