package com.zalderen.bsca.cem.ui.mvp.faphelpresource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.text.links.TextLinkMovementMethod;

/**
 * Help resources for finding a provider: the content text (from the content service, or the
 * app's own text) with its links; a link to an outside site asks before leaving the app.
 */
public class HelpResourceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fap_help_resource, container, false);
        TextView helpText = rootView.findViewById(R.id.help_resource_text);
        helpText.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("fapHelpResources",
                getString(R.string.fap_help_resources))));
        helpText.setMovementMethod(new TextLinkMovementMethod().initWithFragmentManager(requireActivity().getSupportFragmentManager()));
        return rootView;
    }
}
