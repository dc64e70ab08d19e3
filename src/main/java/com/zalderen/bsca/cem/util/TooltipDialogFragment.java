package com.zalderen.bsca.cem.util;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.blueshieldca.prod.R;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

/**
 * Dialog that shows a tooltip message with an optional heading and is closed with its OK button.
 */
public class TooltipDialogFragment extends DialogFragment
{
    private Button claimsOkButton;
    private TextView tooltipHeaderView;
    private TextView tooltipMessageView;
    private int maxHeight;
    private Bundle arguments;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rv = inflater.inflate(R.layout.dialog_tooltip, container, false);
        arguments = getArguments();

        bindViews(rv);

        // The title feature must be requested before the dialog window shows its content, so this
        // happens in onCreateView.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Show/load tooltip message
        if (arguments != null)
        {
            final String message = arguments.getString("TOOL_TIP_MESSAGE");
            // A missing message becomes empty, which keeps the default height and skips the length
            // checks in showTooltip.
            showTooltip(message != null ? message : "", arguments.getBoolean("TOOL_TIP_NON_URL_MESSAGE"));
        }

        setupListeners();

        return rv;
    }


    @Override
    public void onResume()
    {
        // override to set the dialog's width and height
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // maxHeight is set in showTooltip during onCreateView; with no arguments or an empty
            // message it stays 0 here.
            params.height = maxHeight;
            getDialog().getWindow().setAttributes(params);
        }
        // The size is applied before super.onResume so the window shows at the computed height.
        super.onResume();
    }


    private void bindViews(View rv)
    {
        claimsOkButton = (Button) rv.findViewById(R.id.claims_ok);
        tooltipHeaderView = (TextView) rv.findViewById(R.id.textview_tooltip_header);
        tooltipMessageView = (TextView) rv.findViewById(R.id.textview_tooltip_message);
    }


    private void setupListeners()
    {
        claimsOkButton.setOnClickListener(view -> handleOkClick(this, view));
    }


    /**
     * Show the tooltip message dialog.
     * A plain message is shown as is; otherwise the message is styled and its links are made clickable.
     * The dialog height follows the message length.
     */
    private void showTooltip(final String tooltipKey, final boolean nonURL)
    {
        if (nonURL) // Plain text message
        {
            tooltipMessageView.setText(tooltipKey);
        }
        else // Message with links
        {
            // Assumes toStyledText returns a Spannable; any other CharSequence fails this cast.
            final Spannable spannable = (Spannable) AppUtil.toStyledText(tooltipKey);
            final CharSequence linkified = AppUtil.linkify(spannable);
            tooltipMessageView.setText(linkified);
            final TextLinkMovementMethod linkMethod = new TextLinkMovementMethod();
            tooltipMessageView.setMovementMethod(linkMethod.initWithListener(getChildFragmentManager(), this));
        }

        // Resize dialog based on size of message.
        if (tooltipKey.length() > 0)
        {
            // Height steps by message length, for example 120 characters gives dim_295 and 400
            // gives dim_410.
            if(tooltipKey.length() <100)
                maxHeight = getResources().getDimensionPixelSize(R.dimen.dim_236);
            else if(tooltipKey.length() <160)
                maxHeight = getResources().getDimensionPixelSize(R.dimen.dim_295);
            else if(tooltipKey.length() <350)
                maxHeight = getResources().getDimensionPixelSize(R.dimen.dim_336);
            else
                maxHeight = getResources().getDimensionPixelSize(R.dimen.dim_410);
        }

        // Without a heading, hide the heading view.
        final String heading = arguments.getString("TOOL_TIP_MESSAGE_HEADING");
        if (!AppUtil.isNullOrEmpty(heading))
        {
            tooltipHeaderView.setText(heading);
        }
        else
        {
            tooltipHeaderView.setVisibility(View.GONE);
            // Also reduce the height of the dialog.
            int reduce = getResources().getDimensionPixelSize(R.dimen.dim_72);
            // Applied even when the message was empty, so maxHeight can drop below zero from its
            // start of 0.
            maxHeight = maxHeight - reduce;
        }
    }


    /**
     * Handles a click on the OK button, wrapped in click tracing.
     */
    private static void handleOkClick(TooltipDialogFragment fragment, View view)
    {
        // onClickEnd runs in finally so every started trace is closed even if dismissing throws.
        ClickTracer.onClickStart(view);
        try
        {
            fragment.dismissTooltip(view);
        }
        finally
        {
            ClickTracer.onClickEnd();
        }
    }


    private void dismissTooltip(View view)
    {
        dismiss();
    }
}
