/*
 * Shows a list of activities that can handle the intent it was started with, plus any extra
 * initial intents, and starts the one picked. setupFromIntent builds a ChooserAdapter from them
 * and launches directly when there is only one entry. On a pick, launchChosenIntent derives an
 * IntentFilter from the chosen intent and its resolution. It then records the chosen activity's
 * class name through rememberChoice, starts the intent and closes the chooser with a fade and
 * slide.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;

import java.util.Iterator;
import java.util.Set;

public class ChooserActivity extends Activity {
	
	ListView listView;
	
	ChooserAdapter adapter;
	PackageManager packageManager;

	static void launchChosenIntent(ChooserActivity activity, int position) {
		ResolveInfo ri = activity.adapter.getResolveInfo(position);
		Intent intent = activity.adapter.intentForPosition(position);
		// The filter gets the intent's action, every category plus CATEGORY_DEFAULT, and then
		// either the MIME type or the URI parts, depending on how the resolution matched.
		IntentFilter filter = new IntentFilter();
		if (intent.getAction() != null) {
			filter.addAction(intent.getAction());
		}
		Set<String> categories = intent.getCategories();
		if (categories != null) {
			for (String category : categories) {
				filter.addCategory(category);
			}
		}
		filter.addCategory(Intent.CATEGORY_DEFAULT);

		// The mask keeps only the category part of the match score. A type match adds the resolved
		// MIME type; otherwise, a URI with a scheme adds its scheme, authority and path.
		int matchCategory = ri.match & IntentFilter.MATCH_CATEGORY_MASK;
		Uri data = intent.getData();
		if (matchCategory == IntentFilter.MATCH_CATEGORY_TYPE) {
			String mimeType = intent.resolveType(activity);
			if (mimeType != null) {
				// A malformed type is ignored and the filter is left without a data type.
				try {
					filter.addDataType(mimeType);
				} catch (IntentFilter.MalformedMimeTypeException e) {
				}
			}
		} else if (data != null && data.getScheme() != null) {
			filter.addDataScheme(data.getScheme());

			// Copy the first authority of the resolved filter that matches the data.
			Iterator<IntentFilter.AuthorityEntry> authorities = ri.filter.authoritiesIterator();
			if (authorities != null) {
				while (authorities.hasNext()) {
					IntentFilter.AuthorityEntry entry = authorities.next();
					if (entry.match(data) >= 0) {
						// A negative port means the entry has none, so null is passed and only the
						// host is used.
						int port = entry.getPort();
						filter.addDataAuthority(entry.getHost(),
								port >= 0 ? Integer.toString(port) : null);
						break;
					}
				}
			}

			// Copy the first path of the resolved filter that matches the data.
			Iterator<PatternMatcher> paths = ri.filter.pathsIterator();
			if (paths != null) {
				String path = data.getPath();
				// A URI without a path skips the loop, so the filter gets no path.
				while (path != null && paths.hasNext()) {
					PatternMatcher matcher = paths.next();
					if (matcher.match(path)) {
						filter.addDataPath(matcher.getPath(), matcher.getType());
						break;
					}
				}
			}
		}

		if (intent != null) {
			// The choice is recorded before the launch; in ChooserActivity_ the write runs in the
			// background, so the launch does not wait for it.
			activity.rememberChoice(ri);
			activity.startActivity(intent);
		}
		// The chooser closes after every pick.
		activity.closeChooser();
	}
				
	final void setupFromIntent() {
		Intent intent = getIntent();
		// Every element must be an Intent; a single Parcelable of another type closes the chooser
		// without showing anything.
		Parcelable[] parcelables = intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		Intent[] initialIntents = null;
		if(parcelables != null) {
			initialIntents = new Intent[parcelables.length];
			for(int i=0; i<parcelables.length; i++) {
				if(!(parcelables[i] instanceof Intent)) {
					closeChooser();
					return;
				}
				initialIntents[i] = (Intent)parcelables[i];
			}
		}
		
		packageManager = getPackageManager();
		adapter = new ChooserAdapter(this, this, intent, initialIntents);

		// With exactly one candidate it is started at once and no choice is recorded; with none,
		// the empty list is still shown.
		if (adapter.getCount() == 1) {
			startActivity(adapter.intentForPosition(0));
			closeChooser();
		} else {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ChooserItemClickListener(this));
		}
	}

	// Overridden in ChooserActivity_ to run in the background.
	void rememberChoice(ResolveInfo ri) {
		// Stores only the class name of the picked activity, in the shared FaceStorage instance.
		FaceStorage.getInstance().setLastChooserActivity(ri.activityInfo.name);
	}
	
	public final void closeChooser(){
		finish();
		// Called right after finish so that the exit uses these animations instead of the default
		// ones.
		overridePendingTransition(R.anim.fade_in, R.anim.menu_slide_out_right);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
		boolean ret = true;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			closeChooser();
			break;
		default:
			ret = super.onKeyDown(keyCode, keyEvent);
		}
		
		return ret;
	}
	
}
