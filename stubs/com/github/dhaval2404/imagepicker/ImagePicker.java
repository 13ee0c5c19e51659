// Stand-in for the image picker library (not served): asks the device's gallery for one image;
// the result comes back to the activity's onActivityResult.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
	public static class Builder {
		public final Activity activity;
		// Crop after picking; this stand-in does not crop.
		public boolean crop;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public void start() {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 2404);
		}
	}
}
