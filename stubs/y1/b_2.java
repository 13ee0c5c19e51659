// Stand-in for the image picker library (not served): asks the device's gallery for one image;
// the result comes back to the activity's onActivityResult.
package y1;

import android.app.Activity;
import android.content.Intent;

public class b_2 {
	public final Activity activity;
	// Crop after picking; this stand-in does not crop.
	public boolean c;

	public b_2(Activity activity) {
		this.activity = activity;
	}

	public void a() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2404);
	}
}
