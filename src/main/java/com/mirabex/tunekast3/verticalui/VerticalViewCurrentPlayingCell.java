/*
 * A cell that shows the currently playing item's image, where a click on either the cell or its
 * image opens that item. initialize() binds the image view and installs a single listener on both
 * views. The listener reads displayableItem only when a click happens, so setDisplayableItem works
 * whether it is called before or after initialize. The click sends the same local broadcast action
 * as the carousel cell, filled from the item's accessors.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

	// image view
	private ImageView imageView = null;
	private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem = null;

	public VerticalViewCurrentPlayingCell(final Context context,
            final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalViewCurrentPlayingCell(final Context context,
            final AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public VerticalViewCurrentPlayingCell(final Context context) {
		super(context);
	}

	public void setDisplayableItem(final CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem) {
		this.displayableItem = displayableItem;
		
	}
	
	public void initialize() {
		super.initialize();
		
		imageView = findViewById(R.id.currentMasterImageView);
		imageView.setClickable(true);
		setClickable(true);
		
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no item set, either before setDisplayableItem or after clearBlockData,
				// clicks do nothing.
				if (displayableItem != null) {
					final Intent intent = new Intent();
		
					intent.setAction(
					        "com.mirabex.WGRFFM.sliderOrCurrentMasterItemClicked");
		
					intent.putExtra(
					        "action_type",
					        displayableItem.playDisplayableGetCellAtmType());
					intent.putExtra(
					        "action_url",
					        displayableItem.playDisplayableGetCellAtmUrl());
		
				    // These use the same extra keys as the carousel cell: title as line1,
				    // description as line2, then the cell image URL and MD5.
				    intent.putExtra("line1", displayableItem.playDisplayableGetTitle());
					intent.putExtra("line2", displayableItem.playDisplayableGetDescription());
					intent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
					intent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

					if (analyticsEvent != null && analyticsEvent.supported()) {
						intent.putExtra("com.mirabex.WGRFFM.EXTRA_ANALYTIC_EVENT",
						        analyticsEvent.getAnalyticsEventName());
					}

					LocalBroadcastManager.getInstance(getContext())
			            .sendBroadcast(intent);
				}
			}
		};
		
		this.setOnClickListener(clickListener);
		// The same listener is also set on the clickable image view, so taps on the image send the
		// same broadcast as taps on the cell.
		imageView.setOnClickListener(clickListener);
	}

	public ImageView getImageView() {
		return imageView;
	}
	
	/**
	 * Clear the block data and the displayable item associated with the view.
	 */
	public void clearBlockData() {
	    super.clearBlockData();

		// Dropping the item disables clicks until setDisplayableItem is called again.
		displayableItem = null;
	}
	
}
