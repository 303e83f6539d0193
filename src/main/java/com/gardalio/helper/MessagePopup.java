/*
 * Full-screen dialog that shows a title and a scrollable message, and lists the seats in
 * MyStateManager's current cart when there are any. Its arguments choose one of three endings:
 * auto-close after timeout seconds, a two-button "warning2" confirm/cancel, or a single confirm
 * button. Callers create it with newInstance, set arguments and a PopupMessageCallback, then show
 * it. onDismissCallbackOk reports confirm or timeout, and onDismissCallbackOut reports cancel or a
 * tap on the background.
 */
package com.gardalio.helper;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardalio.helper.adapter.CarrelloAdapter;
import com.gardalio.helper.adapter.CommonListView;

import it.gardalio.arcadia.R;

public class MessagePopup  extends DialogFragment {

	private String type;
	private String title=null;
	private String message;
	private String oktext;
	private String kotext;
	/**
	 * In seconds. A value of zero or below means no auto-close, and buttons are shown instead.
	 */
	private int timeout=0;
	/**
	 * May be null: every call site checks it first, so the popup also works without a listener.
	 */
	private PopupMessageCallback mFragmentCallback;
	/**
	 * Bound to the main looper so the delayed dismiss runs on the UI thread.
	 */
	private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

	public interface PopupMessageCallback {
		void onDismissCallbackOut();
		void onDismissCallbackOk();
	}
	
	public static MessagePopup newInstance() {

		return new MessagePopup();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.popup_message, container,
			false);

		// For any type other than warning2, a tap on the root view counts as cancel, even while a
		// timeout is pending.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A two-button warning can only be closed with its buttons
				if (type==null || !type.equals("warning2"))
				{
					if (mFragmentCallback!=null)
						mFragmentCallback.onDismissCallbackOut();

					dismiss();
				}	
			}
		});
		
		getDialog().getWindow().setBackgroundDrawable(
			new ColorDrawable(android.graphics.Color.TRANSPARENT));

		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// This cast requires the host activity's application to be DataManager, and it is the only
		// way the cart is reached here.
		MyStateManager mSta = ((DataManager) getActivity().getApplicationContext()).getStateManager();

		// Without arguments every field keeps its default (no type, null texts, timeout 0), so a
		// single confirm button is shown.
		if (getArguments()!=null) {
			type=getArguments().getString("type");
			title = getArguments().getString("title");
			message = getArguments().getString("message");
			oktext=getArguments().getString("oktext");
			kotext=getArguments().getString("kotext");
			timeout=getArguments().getInt("timeout",0); // in sec
		}

        TextView textView_head = v.findViewById(it.nexi.xpay.R.id.title);
		textView_head.setText(title);
		TextView textView = v.findViewById(it.nexi.xpay.R.id.message);
	    textView.setText(message);
	    textView.setMovementMethod(new ScrollingMovementMethod());


		TextView carrello_title=v.findViewById(R.id.carrello_title);
		LinearLayout ll = v.findViewById(R.id.cart_header);
		CommonListView lv = v.findViewById(R.id.cart_ListView);

		// A null or empty cart hides the title, header and list together.
		if (mSta.getCurPostiCart()!=null && mSta.getCurPostiCart().size()>0)
		{
			carrello_title.setVisibility(View.VISIBLE);
			lv.setVisibility(View.VISIBLE);
			ll.setVisibility(View.VISIBLE);

			CarrelloAdapter mCarrelloAdapter = new CarrelloAdapter(getActivity());
			lv.setAdapter(mCarrelloAdapter);
			mCarrelloAdapter .setItem(mSta.getCurPostiCart());
		}
		else
		{
			carrello_title.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		}


		// For example, timeout 3 posts the dismiss 3000 ms later and makes no button visible, so
		// the popup closes either on its own with an OK callback or through a tap on the
		// background.
		if (timeout>0)
		{
			timeoutHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (mFragmentCallback!=null)
						mFragmentCallback.onDismissCallbackOk();
					dismiss();
				}
			}, timeout * 1000L);
		}
		else
		{
			if (type!=null && type.equals("warning2"))
			{
				LinearLayout ll_btn=v.findViewById(R.id.btn2);
				ll_btn.setVisibility(View.VISIBLE);

				Button btnok=v.findViewById(R.id.btnok);
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (mFragmentCallback!=null)
							mFragmentCallback.onDismissCallbackOk();

						dismiss();
					}
				});
				btnok.setVisibility(View.VISIBLE);
				// A missing or empty text keeps the layout's default label, and a given text is
				// shown in upper case.
				if (oktext!=null && !oktext.equals(""))
					btnok.setText(oktext.toUpperCase());

				Button btncancel=v.findViewById(R.id.btncancel);
				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (mFragmentCallback!=null)
							mFragmentCallback.onDismissCallbackOut();

						dismiss();
					}
				});
				btncancel.setVisibility(View.VISIBLE);
				if (kotext!=null && !kotext.equals(""))
					btncancel.setText(kotext.toUpperCase());
			}
			else
			{
				Button btnok=v.findViewById(R.id.conferma);
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (mFragmentCallback!=null)
							mFragmentCallback.onDismissCallbackOk();

						dismiss();
					}
				});
				btnok.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}


	@Override
	public void onDestroyView() {
		// A popup closed before its timeout gets no OK callback afterwards
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The style must be set before the dialog is created, which is why this happens in
		// onCreate. This theme gives a full-screen dialog with no title bar.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }
	

	/**
	 * Replaces any earlier callback; passing null stops all callbacks for this popup.
	 */
	public void setPopupMessageCallback(PopupMessageCallback callback) {
		mFragmentCallback=callback;

	}

}
