/*
 * Shows the terms and conditions and the credits as text with clickable links, and finishes when
 * the close button is tapped.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsCreditsActivity extends AppCompatActivity {

	public ImageView closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_credits);

		closeButton = findViewById(R.id.ivCreditsClose);

		TextView textView = findViewById(R.id.textViewTAndC);
		// LinkMovementMethod lets taps on link spans open them. The terms string is parsed as HTML
		// first, while the credits resource is set by id, so any styling in the resource itself is
		// kept.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(Html.fromHtml(getString(R.string.t_and_c)));

		TextView creditsTextView = findViewById(R.id.textViewCredits);
		creditsTextView.setMovementMethod(LinkMovementMethod.getInstance());
		creditsTextView.setText(R.string.credits_full_new);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
