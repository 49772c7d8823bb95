// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus { Map<String, AdapterStatus> getAdapterStatusMap(); }
