package com.evvolia.zombieking.evvolia;

import android.widget.CompoundButton;

/**
 * Enables the accept button when a checkbox gets checked while the second one already is.
 */
class TermsSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TermsActivity activity;

	/**
	 * Stores the owning activity.
	 */
	TermsSecondCheckListener(TermsActivity termsactivity) {
		this.activity = termsactivity;
	}

	/**
	 * Enables the accept button when both agreements are checked, disables it otherwise.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			boolean flag1 = this.activity.checkBoxes[1].isChecked();
			if (flag1) {
				if (this.activity.agreeButton != null) {
					this.activity.agreeButton.setEnabled(true);
				}
				this.activity.onAgreementsChecked();
			}
		} else {
			if (this.activity.agreeButton != null) {
				this.activity.agreeButton.setEnabled(false);
			}
		}
	}
}
