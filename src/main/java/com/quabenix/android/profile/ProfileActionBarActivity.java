/*
 * Shows one person's profile and offers purchase or unlock options for it. onCreate binds the
 * views and fragments, builds a ProfilePresenter with this activity in every host role, and calls
 * init(). init() reads the intent extras and either renders a profile passed as JSON or asks the
 * presenter to search. The presenter reports back through updateHost and updateDetails, which set
 * the shared fields profile and _fullAccess; the header, toolbar, purchase offers, call/SMS bar
 * and detail list are then drawn from those fields. Voucher and feedback dialogues send their
 * answers back as result codes, which onActivityResult turns into a redeem, a cancel or a refresh.
 */
package com.quabenix.android.profile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.ModalMessageActivity;
import com.quabenix.android.R;
import com.quabenix.android.dialogue.InteliusDialogueModel;
import com.quabenix.android.framework.AppInfo;
import com.quabenix.android.framework.ProfileFeedbackDisplayer;
import com.quabenix.android.framework.Reprecation;
import com.quabenix.android.framework.UserInfo;
import com.quabenix.android.profile.details.ProfileDetailCellAdaptor;
import com.quabenix.android.profile.details.ProfileDetails;
import com.quabenix.android.profile.header.NameHeaderFragment;
import com.quabenix.android.profile.header.ProfileHeaderItem;
import com.quabenix.android.purchase.PurchaseFragment;
import com.quabenix.android.purchase.whatsincluded.WhatsIncludedProcessor;
import com.quabenix.android.service.ProfileFavoritization;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.tickler.TicklerItem;

public class ProfileActionBarActivity extends BaseProfileActionBarActivity implements ProfileFavoritization.Favoritizable, AdapterView.OnItemClickListener,
									PurchaseHost, UpdateableProfileHost, ProfileFeedbackDisplayer {

	/**
	 * Header fragment. It may be null if the layout has none, so setToolbarHeader and
	 * setHeaderInfo check it before use.
	 */
	protected NameHeaderFragment _header;
	/**
	 * Container for the purchase choices. Upsell taps, list taps without full access and unlocking
	 * without a voucher show it; purchase() and the cancel view hide it.
	 */
	private View _purchaseButtons;
	private TextView _offerButtonTextView;
	/**
	 * Its listener starts as the presenter; init() replaces it with a no-op listener when a
	 * bundled profile is shown to a non-subscriber.
	 */
	SwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		_purchaseButtons = findViewById(R.id.subscribe_container);
		_offerButtonTextView = (TextView) findViewById(R.id.upsell_text);

		// The purchase fragment comes from the support fragment manager and the header from the
		// framework one, so each lookup must use the manager that actually hosts that fragment.
		_purchaseFragment = (PurchaseFragment)getSupportFragmentManager().findFragmentById(R.id.purchase_fragment);
		_header = (NameHeaderFragment) getFragmentManager().findFragmentById(R.id.name_header);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.profile_swipe_refresh_layout);
		// The presenter gets profileId as read by initDefaults(); init() hands it the search term
		// once it has read the extras.
		_presenter = new ProfilePresenter(this, this, this, this, this, this, profileId, searchTerm, new AppInfo(this), new UserInfo(this), favoritesTracker);
		// The cast requires the presenter to implement SwipeRefreshLayout.OnRefreshListener, so
		// pull-to-refresh goes straight to it.
		refreshLayout.setOnRefreshListener((ProfilePresenter)_presenter);
		// init() must run after the presenter exists, because it writes _presenter.searchTerm and
		// starts the first load.
		init();
		setToolbarHeader();
	}

	@Override
	public void purchase(String productId) {
		super.purchase(productId);
		// Hides the choices once a product is chosen, after the base class has handled the
		// purchase.
		_purchaseButtons.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for configuration changes the activity declares it handles;
		// rotation then redraws the title and header without recreating the activity.
		setToolbarHeader();
	}

	/**
	 * In landscape, the title becomes the first tickler line plus ", age" when an age is set (e.g.
	 * "Ann Lee" and "34" give "Ann Lee, 34"), and the header is hidden. In portrait, the default
	 * title comes back and the header is shown. Any other orientation changes nothing.
	 */
	public void setToolbarHeader(){
		if (_header == null) return;

		View headerView = _header.getView();
		if (headerView == null) return;

		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			TicklerItem headerItem = _header.headerData;
			if (headerItem != null) {
				// Assumes the header item has at least one tickler line.
				String name = headerItem._ticklerLines.get(0).text;
				String age = headerItem._age;
				if (age != null && !age.isEmpty()) {
					name = name + ", " + age;
				}
				toolbar.setTitle(name);
			}
			// The header is hidden in landscape even when no header data has arrived yet.
			headerView.setVisibility(View.GONE);
		}else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			toolbar.setTitle(R.string.title_activity_profile);
			headerView.setVisibility(View.VISIBLE);
		}

	}

	//region UpdateableProfileHost implementation
	@Override
	public void updateDetails(ProfileDetails[] details) {
		// Extra cells go after the details in a fixed order, the unlock cell before the feedback
		// cell. A null cell is left out, so with neither cell the array stays empty.
		View[] extraCells = new View[0];

		View feedbackCell = createFeedbackCell();
		View unlockBackgroundCell = createUnlockBackgroundCell();

		if (feedbackCell != null && unlockBackgroundCell != null){
			extraCells = new View[]{unlockBackgroundCell, feedbackCell};
		}else if (feedbackCell != null){
			extraCells = new View[]{feedbackCell};
		}else if (unlockBackgroundCell != null){
			extraCells = new View[]{unlockBackgroundCell};
		}

		ListView listView = (ListView) findViewById(R.id.listView);

		ProfileDetailCellAdaptor adaptor = new ProfileDetailCellAdaptor(this, details, extraCells);

		// A fresh adapter replaces the old one on each call, so every row is rebuilt.
		listView.setAdapter(adaptor);
		listView.setOnItemClickListener(this);
	}
	//endregion

	public View createUnlockBackgroundCell(){
		final UserInfo userInfo = new UserInfo(this);
		if ((_fullAccess || profile.isPurchased()) && (userInfo.hasVoucherFeatureFlag()) && !profile.hasBackgroundReport() && !profile.getIsFromPhone()) {

			LayoutInflater vi = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			View backgroundUpsell = vi.inflate(R.layout.profile_unlock_background_cell, null);

			TextView msg = (TextView)backgroundUpsell.findViewById(R.id.textView);
			Button unlock = (Button)backgroundUpsell.findViewById(R.id.unlockButton);
			// The label is chosen when the cell is built. The click handler checks hasVoucher()
			// again, so the action follows the voucher state at tap time.
			if (userInfo.hasVoucher()){
				unlock.setText("Unlock With Voucher");
			}else{
				unlock.setText("Unlock Background Check");
			}
			ImageButton btn = (ImageButton)backgroundUpsell.findViewById(R.id.moreInfo);

			// The HTML gives a bold heading followed by one line per record type.
			msg.setText(Reprecation.fromHtml(
					"<strong>" +
							"Background Check May Include:" +
							"</strong>" +
							"<br/>State Criminal Records" +
							"<br/>State Civil Records Records" +
							"<br/>Marriage & Divorce Records" +
							"<br/>Possible Relationship Analysis"));
			unlock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With a voucher, a confirmation dialogue opens; without one, the purchase
					// choices are shown.
					if (userInfo.hasVoucher()){
						requestToUseVoucher();
					}else{
						_purchaseButtons.setVisibility(View.VISIBLE);
					}
				}
			});
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the background-report disclaimer, not the purchase disclaimer.
					openBackgroundDisclaimer();
				}
			});

			return backgroundUpsell;
		}
		return null;
	}

	@Override
	public void requestToUseVoucher(){
		super.requestToUseVoucher();

		InteliusDialogueModel model = new InteliusDialogueModel();
		// onActivityResult tests resultCode against these same two integers to redeem the voucher
		// or hide the progress bar.
		model.overrideOkCode = getResources().getInteger(R.integer.unlockWithVoucher);
		model.overrideCancelCode = getResources().getInteger(R.integer.unlockWithVoucherCancel);

		model.title = "Unlock With Voucher";
		model.message = "Do you want to use your available Background Check voucher on this profile?";
		model.cancelText = "NO";
		model.okText = "YES";
		showMessage(model);
	}

	@Override
	public View createFeedbackCell(){
		// The feedback cell needs full access. "Satisfied" is recorded directly; "unsatisfied"
		// starts a flow whose result codes come back through isFeedbackResultCode in
		// onActivityResult.
		if (!_fullAccess)return null;
		LayoutInflater vi = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		View feedback = vi.inflate(R.layout.profile_feedback_cell, null);
		Button satisfied = (Button)feedback.findViewById(R.id.satisfied_button);
		Button unsatisfied = (Button)feedback.findViewById(R.id.unsatisfied_button);
		satisfied.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ProfilePresenter)_presenter).markAsSatisfied();
			}
		});
		unsatisfied.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ProfilePresenter)_presenter).startFeedbackFlow();
			}
		});
		return feedback;
	}

	@Override
	public void openDisclaimer(){
		super.openDisclaimer();
		Intent intent = new Intent(this.getBaseContext(), ModalMessageActivity.class);
		intent.putExtra("title", "Background Report");
		intent.putExtra("subtitle", "Disclaimer");
		intent.putExtra("bodyResource", R.raw.background_unlock_purchase);
		startActivity(intent);

	}
	public void openBackgroundDisclaimer(){
		// Calls the base method directly, so this class's openDisclaimer override is skipped and
		// only one disclaimer screen starts.
		super.openDisclaimer();
		Intent intent = new Intent(this.getBaseContext(), ModalMessageActivity.class);
		intent.putExtra("title", "Background Report");
		intent.putExtra("subtitle", "Disclaimer");
		intent.putExtra("bodyResource", R.raw.background_unlock_report);
		startActivity(intent);

	}

	@Override
	public void refreshProfile() {
		// The spinner is turned off as soon as search(false) returns.
		_presenter.search(false);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void init() {
		super.init();
		final Bundle extras = getIntent().getExtras();
		profileId = extras.getString("profileid");
		// searchTerm changes only when the extra is present; otherwise it keeps its earlier value.
		if (extras.getString("searchterm") != null) {
			searchTerm = extras.getString("searchterm");
		}
		_presenter.searchTerm = searchTerm;

		if (extras.containsKey("nameticklerinfo")) {
			String nameItemInfo =  extras.getString("nameticklerinfo");
			Gson gson = new GsonBuilder().create();
			// The JSON is read as a ProfileHeaderItem and set up before the header sees it.
			TicklerItem nametickler = gson.fromJson(nameItemInfo, ProfileHeaderItem.class);
			nametickler.setupTickler();
			setHeaderInfo(nametickler);
		}

		UserInfo userInfo = new UserInfo(this);
		boolean isSubscribed = userInfo.isAccountSubscribed();
		// A bundled full profile is used only for non-subscribers. Pull-to-refresh is then reduced
		// to stopping the spinner, so the bundled data is not replaced by a search. Subscribers,
		// or intents without the extra, get a normal search.
		if (extras.containsKey("fullprofile") && !isSubscribed) {
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshLayout.setRefreshing(false);
				}
			});
			String fullProfile = extras.getString("fullprofile");
			Gson gson = new GsonBuilder().create();
			Profile profile = gson.fromJson(fullProfile, Profile.class);
			_presenter.success(profile, true, true);
		} else {
			_presenter.search();
		}
	}

	protected void setHeaderInfo(TicklerItem info) {
		if (_header != null) {
			_header.onHeaderReady(info);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!_fullAccess) {
			_purchaseButtons.setVisibility(View.VISIBLE);
		}else {
			((ProfilePresenter) _presenter).itemSelectedAt(position);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == getResources().getInteger(R.integer.requestCode)){
			if (((ProfilePresenter)_presenter).isFeedbackResultCode(resultCode)){
				((ProfilePresenter)_presenter).handleFeedbackResultCode(resultCode, data);
			}else if (resultCode == getResources().getInteger(R.integer.unlockWithVoucher)){
				// The state sent with the redemption is the first address's state, or "" when any
				// link in the address chain is missing.
				String state = "";
				if (profile != null && profile.getAddresses() != null && profile.getAddresses().getAddress() != null
						&& profile.getAddresses().getAddress().length > 0 && profile.getAddresses().getAddress()[0] != null){
					state = profile.getAddresses().getAddress()[0].getState();
				}
				purchasePresenter.redeemProfile(profileId, state);
			}else if (resultCode == getResources().getInteger(R.integer.unlockWithVoucherCancel)){
				setProgressBarVisisble(false);
			}else if (resultCode == getResources().getInteger(R.integer.unlockVoucherSuccess)
					|| resultCode == getResources().getInteger(R.integer.purchaseFailureRetry)){
				refreshProfile();
			}
		}
	}


	@Override
	public void updateHost(Profile profile, TicklerItem headerData, boolean fullAccess) {

		super.updateHost(profile, headerData, fullAccess);
		this.profile = profile;
		_fullAccess = fullAccess;
		setHeaderInfo(headerData);
		setToolbarHeader();

		String state = "";
		if (profile != null && profile.getAddresses() != null && profile.getAddresses().getAddress() != null
				&& profile.getAddresses().getAddress().length > 0 && profile.getAddresses().getAddress()[0] != null){
			state = profile.getAddresses().getAddress()[0].getState();
		}

		TextView nameView = (TextView) findViewById(R.id.purchase_fragment_profile_name);
		// Needs a non-null profile with a name; the null check above only guards the state lookup.
		nameView.setText(this.profile.getName().getFullName());
		LinearLayout upsell = (LinearLayout) findViewById(R.id.upsell);
		if (!_fullAccess) {
			_purchaseFragment.setProducts(purchasePresenter.getNonSubPurchasePlusVoucherCell(profileId, state), this, true, true);
			upsell.setVisibility(View.VISIBLE);
			upsell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					_purchaseButtons.setVisibility(View.VISIBLE);
					// Slides the choices in from the bottom, with the duration set to 250 ms.
					Animation animation = AnimationUtils.makeInChildBottomAnimation(getBaseContext());
					animation.setDuration(250);
					_purchaseButtons.startAnimation(animation);
				}
			});


		}else {
			UserInfo userInfo = new UserInfo(this);
			// Phone-sourced profiles get no products set here. Subscribers get voucher cells;
			// others get the non-subscriber voucher upsell.
			if (!profile.getIsFromPhone()) {
				if (userInfo.isAccountSubscribed()) {
					_purchaseFragment.setProducts(purchasePresenter.getVouchersCells(profileId, state), this, false, true, true);
				} else {
					_purchaseFragment.setProducts(purchasePresenter.getNonSubVoucherUpsell(profileId, state), this, false, true);

				}
			}
			upsell.setVisibility(View.INVISIBLE);

			if ( profile != null && profile.getPhones() != null && profile.getPhones().getPhone() != null &&
					profile.getPhones().getPhone().length > 0 && profile.getPhones().getPhone()[0] != null &&
					profile.getPhones().getPhone()[0].phoneNumber != null){
				// Final so the click listeners can capture it; only the first phone is used.
				final Phones.ProfilePhoneDetail callsmsbarphone = profile.getPhones().getPhone()[0];
				LinearLayout sms = (LinearLayout) findViewById(R.id.sms_button);
				LinearLayout call = (LinearLayout) findViewById(R.id.call_button);

				sms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The SMS app is picked by MIME type with the number in the "address"
							// extra. ActivityNotFoundException is caught so a device without a
							// handler does not crash.
							intent.setType("vnd.android-dir/mms-sms");
							intent.putExtra("address", callsmsbarphone.phoneNumber);
							startActivity(intent);
						}catch (ActivityNotFoundException exception) {

						}
					}
				});

				call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// ACTION_VIEW on a tel: URI opens a dialer rather than calling, so no
							// call permission is needed.
							intent.setData(Uri.parse("tel:" + callsmsbarphone.phoneNumber));
							startActivity(intent);
						}catch ( ActivityNotFoundException error){

						}
					}
				});

				setCallSMSBarVisibile(true);
			}else{
				setCallSMSBarVisibile(false);
			}
		}

		// The cancel view is optional in the layout; when it exists, it hides the choices.
		View cancel = findViewById(R.id.cancel_subscribe_view);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					_purchaseButtons.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Height of the call/SMS bar as first read from its layout; 0 means it has not been captured
	 * yet.
	 */
	private int callSMSHeight = 0;
	/**
	 * Collapses the bar to height 0 and hides it, or restores the saved height. WRAP_CONTENT is
	 * -2, which is nonzero, so it is saved and restored like a fixed height such as 120. A height
	 * of 0 read first is not saved, so the next call reads it again.
	 */
	private void setCallSMSBarVisibile(boolean isVisible){
		LinearLayout callSMSBar = (LinearLayout) findViewById(R.id.call_sms_bar);

		ViewGroup.LayoutParams params = callSMSBar.getLayoutParams();
		// remember the bar's original height so it can be restored after being collapsed
		if (callSMSHeight == 0) {
			callSMSHeight = params.height;
		}

		if (isVisible){
			params.height = callSMSHeight;
			callSMSBar.setVisibility(View.VISIBLE);
		}else{
			params.height = 0;
			callSMSBar.setVisibility(View.INVISIBLE);
		}
		// Setting the params back is what makes the view lay out again with the new height.
		callSMSBar.setLayoutParams(params);


	}

	@Override
	public void updateWhatsIncluded(WhatsIncludedProcessor processor) {
		// Builds a new processor from the current profile and passes it to the purchase presenter.
		purchasePresenter.setWhatsIncluded(new WhatsIncludedProcessor(profile));
	}
}
