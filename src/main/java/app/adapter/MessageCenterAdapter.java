/*
 * Binds a list of messages to rows of a RecyclerView, showing a folder tag, a title that is bold
 * while unread, a reformatted date, an HTML body and an attachment icon. Row clicks mark an unread
 * message read through the fragment's presenter, save the list state and push a detail fragment
 * carrying the message. Attachment clicks start a document request, and checkbox toggles report
 * the row position to the listener. The adapter shares its messages list by reference with whoever
 * supplied it, and changes unread and checked flags on those message objects in place.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.messagecenter.Message;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.messagecenter.MessageCenterFragment;
import app.messagecenter.MessageDetailFragment;
import tracing.ClickTracer;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MessageViewHolder> implements LoggerProvider {
	private final String TAG = MessageCenterAdapter.class.getSimpleName();
	private Context context;
	private List<Message> messages;
	private Map selectedPositions;

	private OnMessageCheckListener checkListener;

	/**
	 * Host fragment used for its presenter, its saveListState call, its activity's fragment
	 * manager and as the owner passed to the download handler.
	 */
	private MessageCenterFragment fragment;

	/**
	 * The list is stored as given, so the flag changes made while binding and clicking show up in
	 * the caller's list too.
	 */
	public MessageCenterAdapter(Context context, List<Message> messages, OnMessageCheckListener checkListener, MessageCenterFragment fragment) {
		this.context = context;
		this.messages = messages;
		this.checkListener = checkListener;
		this.fragment = fragment;
		selectedPositions = new HashMap<>();
	}

	/**
	 * Looks up each child view once per inflated row so rebinding a recycled row needs no further
	 * view lookups.
	 */
	public static class MessageViewHolder extends RecyclerView.ViewHolder {
		private AppCompatCheckBox checkBox;
		private CustomFontTextView titleText;
		private CustomFontTextView dateText;
		private CustomFontTextView bodyText;
		private ConstraintLayout containerLayout;
		private ImageView attachmentImage;
		private CustomFontTextView folderLabel;
		private CardView tagCard;

		public MessageViewHolder(View container) {
			super(container);

			checkBox = container.findViewById(R.id.message_center_item_check_box);
			titleText = container.findViewById(R.id.message_center_title);
			dateText = container.findViewById(R.id.message_center_date);
			bodyText = container.findViewById(R.id.message_center_body);
			containerLayout = container.findViewById(R.id.container_layout);
			attachmentImage = container.findViewById(R.id.attachment_imageView);
			folderLabel = container.findViewById(R.id.folder_label_text);
			tagCard = container.findViewById(R.id.tag_card);
		}
	}

	/**
	 * Receives the adapter position of the row whose checkbox the user toggled.
	 */
	public interface OnMessageCheckListener {
		void onMessageChecked(Integer position);

		void onMessageUnchecked(Integer position);
	}

	@Override
	public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
		bindMessage(holder, position);
	}

	/**
	 * Reads the message both by the given position and by the holder's current adapter position.
	 * The click lambdas look the position up again when clicked, so they act on the row the holder
	 * shows at that moment, while `message` stays the object bound here.
	 */
	public void bindMessage(MessageViewHolder holder, int position) {
		Message message = messages.get(position);

		// Recycled holders may have had the label hidden by an earlier binding.
		holder.folderLabel.setVisibility(View.VISIBLE);
		holder.tagCard.setVisibility(View.VISIBLE);
		// Folder names match case-insensitively and the label shows a fixed spelling, so "claims"
		// shows "Claims" on the claims color. A null or unknown folder fails every check and hides
		// both the label and its card.
		if ("Billing".equalsIgnoreCase(message.getFolderName())) {
			holder.folderLabel.setText("Billing");
			holder.folderLabel.setBackgroundColor(AppController.getInstance().getResources().getColor(R.color.billing_unread_color));
		} else if ("Benefits".equalsIgnoreCase(message.getFolderName())) {
			holder.folderLabel.setText("Benefits");
			holder.folderLabel.setBackgroundColor(AppController.getInstance().getResources().getColor(R.color.benefit_unread_color));
		} else if ("Claims".equalsIgnoreCase(message.getFolderName())) {
			holder.folderLabel.setText("Claims");
			holder.folderLabel.setBackgroundColor(AppController.getInstance().getResources().getColor(R.color.claims_unread_color));
		} else if ("Health Awareness".equalsIgnoreCase(message.getFolderName())) {
			holder.folderLabel.setText("Health Awareness");
			holder.folderLabel.setBackgroundColor(AppController.getInstance().getResources().getColor(R.color.health_unread_color));
		} else {
			holder.folderLabel.setVisibility(View.GONE);
			holder.tagCard.setVisibility(View.GONE);
		}

		// The date style is reset on every bind so no style from a recycled row carries over.
		holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.color_darkgray));
		holder.dateText.setTypeface(null, Typeface.NORMAL);
		// Only an indicator of "Y", in any case, makes the title bold. "N", null or any other
		// value leaves it normal.
		if ("Y".equalsIgnoreCase(messages.get(holder.getAdapterPosition()).getUnreadIndicator())) {
			holder.titleText.setTypeface(null, Typeface.BOLD);
		} else {
			holder.titleText.setTypeface(null, Typeface.NORMAL);
		}

		holder.containerLayout.setOnClickListener((View view) -> {
			// Click handling is bracketed by the click tracer.
			ClickTracer.onClickEnter(view);
			try {
				// The gift card title is tested first because it also contains the shorter program
				// phrase. Swapping the branches would report every gift card message as an
				// enrollment message.
				if (!AppUtil.isNullOrBlank(holder.titleText.getText().toString())) {
					if (holder.titleText.getText().toString().contains("Value-Based Benefits Program Gift Card Reward")) {
						AnalyticsTracker.getInstance()
						                .trackExternalLink(context, "My Plan and Benefits", "Value Based Benefits Program",
						                "Message Center: VBB Gift Card " +
						                "Message Opened");
					} else if (holder.titleText.getText().toString().contains("Value-Based Benefits Program")) {
						AnalyticsTracker.getInstance()
						                .trackExternalLink(context, "My Plan and Benefits", "Value Based Benefits Program",
						                "Message Center: VBB Enrollment " +
						                "Message Opened");
					}
				}
				// The local flag is set to "N" before the presenter is told and before the list
				// state is saved, so the row is read in the list from this point on.
				if ("Y".equalsIgnoreCase(messages.get(holder.getAdapterPosition()).getUnreadIndicator())) {
					messages.get(holder.getAdapterPosition()).setUnreadIndicator("N");
					fragment.presenter.markMessageRead(message);
				}
				fragment.saveListState();
				Bundle bundle = new Bundle();

				// The cast needs Message to implement Parcelable, or the click throws
				// ClassCastException. The position and trash indicator travel alongside the
				// message for the detail screen.
				bundle.putParcelable("MESSAGE", (Parcelable) messages.get(holder.getAdapterPosition()));
				bundle.putInt("position", holder.getAdapterPosition());
				bundle.putString("TRASH_INDICATOR", messages.get(holder.getAdapterPosition()).getTrashIndicator());

				AnalyticsTracker.getInstance()
				                .trackScreenEvent("Message Center", "Message Clicked", messages.get(holder.getAdapterPosition()).getSubjectText(),
				                "message_center");
				MessageDetailFragment messageCenterFragment = new MessageDetailFragment();

				// The detail fragment goes onto the host activity's fragment manager with the
				// bundle as its arguments.
				AppUtil.pushFragment(messageCenterFragment, fragment.requireActivity().getSupportFragmentManager(), bundle);
			} finally {
				ClickTracer.onClickExit();
			}
		});

		holder.attachmentImage.setOnClickListener((view) -> {
			ClickTracer.onClickEnter(view);
			try {
				// The document is requested by the member number plus the message's document name
				// and id. After that, an unread message is marked read, as on a row click.
				new DocumentDownloadHandler(fragment, messages.get(holder.getAdapterPosition()).getDocumentName(), "").requestDocumentByOwner(MemberInfo.getInstance().getMbrNum(), messages.get(holder.getAdapterPosition()).getDocumentName(), messages.get(holder.getAdapterPosition()).getDocumentId());
				if ("Y".equalsIgnoreCase(message.getUnreadIndicator())) {
					message.setUnreadIndicator("N");
					fragment.presenter.markMessageRead(messages.get(holder.getAdapterPosition()));
				}
			} finally {
				ClickTracer.onClickExit();
			}
		});

		// The recycled holder's old listener is cleared before the checkbox state is set from the
		// message, so no check change is reported for the previously bound message.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(message.isChecked());
		holder.checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
			if (isChecked) {
				checkListener.onMessageChecked(holder.getAdapterPosition());
				message.setChecked(true);
			} else {
				checkListener.onMessageUnchecked(holder.getAdapterPosition());
				message.setChecked(false);
			}
		});

		holder.titleText.setText(messages.get(holder.getAdapterPosition()).getSubjectText());

		// The pattern uses "hh", a 12-hour hour. Parsing with a ParsePosition returns null instead
		// of throwing on bad input, so a null or unparseable time shows an empty date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.US);
		String messageTime = messages.get(holder.getAdapterPosition()).getMessageTime();
		Date dateFromService = messageTime == null ? null : dateFormat.parse(messageTime, new ParsePosition(0));

		DateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
		holder.dateText.setText(dateFromService == null ? "" : displayFormat.format(dateFromService));

		String messageText = messages.get(holder.getAdapterPosition()).getMessageText();
		// Only literal lowercase paragraph tags are removed, so Html.fromHtml adds no paragraph
		// spacing around the body. Any other markup is still rendered.
		messageText = messageText.replace("<p>", "");
		messageText = messageText.replace("</p>", "");
		holder.bodyText.setText(Html.fromHtml(messageText.trim()));

		// These "Displayed" events fire on every bind, so a message scrolled off and back on
		// screen is reported again.
		if (!AppUtil.isNullOrBlank(holder.titleText.getText().toString())) {
			if (holder.titleText.getText().toString().contains("Value-Based Benefits Program Gift Card Reward")) {
				AnalyticsTracker.getInstance()
				                .trackExternalLink(context, "My Plan and Benefits", "Value Based Benefits Program",
				                "Message Center: VBB Gift Card Message Displayed");
			} else if (holder.titleText.getText().toString().contains("Value-Based Benefits Program")) {
				AnalyticsTracker.getInstance()
				                .trackExternalLink(context, "My Plan and Benefits", "Value Based Benefits Program",
				                "Message Center: VBB Enrollment Message Displayed");
			}
		}

		// The icon shows only when the message has a non-blank document name, so a click can never
		// start a request without a name.
		if (AppUtil.isNullOrBlank(messages.get(holder.getAdapterPosition()).getDocumentName())) {
			holder.attachmentImage.setVisibility(View.GONE);
		} else {
			holder.attachmentImage.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_center_new_impl, parent, false);
		return new MessageViewHolder(item);
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	/**
	 * The list reference is replaced without notifying observers, so the caller has to trigger the
	 * refresh. Until then getItemCount already reports the new size.
	 */
	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}
}
