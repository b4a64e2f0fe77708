package lib.app.core.common.callback;

import com.vr9.cv62.tvl.fragment.HomeFragment;

/** The Wi-Fi guide asks the same location permission as the scan. */
public class WifiInformationListener extends AntiCandidShootingListener {
    /**
     * Inherits everything, including the toast pointing to location settings.
     */
    public WifiInformationListener(HomeFragment fragment) {
        super(fragment);
    }
}
