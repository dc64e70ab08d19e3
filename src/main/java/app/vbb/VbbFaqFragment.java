/*
 * Shows the FAQ list built from numbered tooltip entries, plus a call row that opens the phone
 * dialer with the number on screen. onCreateView creates the loader, sets the toolbar, finds the
 * views, loads and binds the FAQs, and then attaches the call listener. Each step needs the fields
 * set by the steps before it.
 */
package app.vbb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FaqAdapter;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class VbbFaqFragment extends VbbBaseFragment {

    /**
     * Empty placeholders that loadFaqs replaces with the loader's own lists. Questions and answers
     * stay index-aligned.
     */
    private List faqQuestions = new ArrayList();
    private List faqAnswers = new ArrayList();
    private VbbFaqLoader faqLoader;
    private RecyclerView faqList;
    private CustomFontTextView phoneNumberText;
    private LinearLayout callLayout;

    /**
     * fetchFaqs must run before the getters, which hand back the lists filled during parsing.
     */
    private void loadFaqs() {
        faqLoader.fetchFaqs();
        faqQuestions = faqLoader.getQuestions();
        faqAnswers = faqLoader.getAnswers();
    }

    private void bindViews(final View view) {
        faqList = view.findViewById(R.id.vbb_faq_recyclerview);
        phoneNumberText = view.findViewById(R.id.vbb_faq_phone_number);
        callLayout = view.findViewById(R.id.vbb_faq_call_layout);
    }

    private void dialPhone(final View clickView) {
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        // Whatever text the phone-number view holds becomes the tel: URI, so the dialer opens
        // prefilled with exactly that text.
        intent.setData(Uri.parse("tel:" + phoneNumberText.getText()));
        // ACTION_DIAL needs no call permission.
        requireActivity().startActivity(intent);
    }

    private void loadData() {
        loadFaqs();
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter takes the two parallel lists and pairs them by index.
        final FaqAdapter adapter = new FaqAdapter(faqQuestions, faqAnswers, getActivity(), requireActivity().getSupportFragmentManager());
        faqList.setAdapter(adapter);
        faqList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vbb_faq, container, false);
        faqLoader = new VbbFaqLoader();
        // FAQs title with a different flag set from the parent screens, and no action button is
        // configured here.
        showToolbar(getString(R.string.faqs), true, false, false, false);
        bindViews(view);
        loadData();
        bindListeners();
        return view;
    }

    private void bindListeners() {
        callLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                dialPhone(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }
}
