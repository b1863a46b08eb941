/* Stand-in for the browser SDK's engagement callback; the caller implements it. */
package browser;

import android.os.Bundle;

public interface ScrollListener {
    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras);
}
