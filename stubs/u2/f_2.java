// Stand-in for the ads SDK's base banner view (the SDK is not served): a plain view group.
package u2;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {

	public f_2(Context context) {
		super(context);
	}
}
